package com.calnobex.commons.application.modules.datagroup.data;

/** Stand-in for the maker's framework: a group of data a task can update, known by a string id. */
public interface DataGroup {
	String getId();
}
