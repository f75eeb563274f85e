package com.calnobex.commons.application.modules.taskmanager.data;

/** Stand-in for the maker's framework: whether a finished task's result is applied to the project. */
public enum NeedApplyMode {
	DEFAULT, ALWAYS_TRUE
}
