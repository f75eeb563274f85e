package com.calnobex.commons.application.modules.datagroup.data;

/** Stand-in for the maker's framework: which records a task works on. */
public enum EntitiesGroup {
	SELECTED, ALL_IN_WORKSPACE, ALL_IN_MODULE
}
