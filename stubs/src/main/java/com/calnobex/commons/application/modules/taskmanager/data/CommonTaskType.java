package com.calnobex.commons.application.modules.taskmanager.data;

/** Stand-in for the maker's framework: task kinds shared by the applications. */
public enum CommonTaskType implements TaskType {
	DOMAIN_STRENGTH, DOMAIN_THUMBNAIL;

	@Override
	public String getId() {
		return name().toLowerCase();
	}
}
