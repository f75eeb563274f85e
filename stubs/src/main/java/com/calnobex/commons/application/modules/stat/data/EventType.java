package com.calnobex.commons.application.modules.stat.data;

/** Stand-in for the maker's framework: kinds of usage events. */
public enum EventType {
	ACTIVATED, FIRST_WIZARD_SUCCESS, USER
}
