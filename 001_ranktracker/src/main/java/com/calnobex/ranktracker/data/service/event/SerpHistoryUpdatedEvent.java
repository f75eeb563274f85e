/*
 * Project event that carries only the id of the project it concerns; its class alone tells
 * listeners what happened.
 */
package com.calnobex.ranktracker.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;

/**
 * Holds no state of its own beyond the project id kept by ProjectEvent.
 */
public class SerpHistoryUpdatedEvent extends ProjectEvent {
	public SerpHistoryUpdatedEvent(ProjectId projectId) {
		super(projectId);
	}
}
