/*
 * Project event that names one keyword by its query text and tells listeners whether it was
 * created, updated or removed.
 */
package com.calnobex.ranktracker.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;

/** A tracked keyword of a project was created, changed or removed. */
public class TrackedKeywordEvent extends ProjectEvent {
	public enum Type {
		CREATED, UPDATED, REMOVED
	}

	/**
	 * The query and type are stored as given, with no null check.
	 */
	private final String query;
	private final Type type;

	public TrackedKeywordEvent(ProjectId projectId, String query, Type type) {
		super(projectId);
		this.query = query;
		this.type = type;
	}

	public String getQuery() {
		return query;
	}

	public Type getType() {
		return type;
	}
}
