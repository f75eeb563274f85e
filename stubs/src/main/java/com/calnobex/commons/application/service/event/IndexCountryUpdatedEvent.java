package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Stand-in for the maker's framework: the country of a project's ranking index queries changed. */
public class IndexCountryUpdatedEvent extends ProjectEvent {
	private final String value;

	public IndexCountryUpdatedEvent(ProjectId projectId, String value) {
		super(projectId);
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
