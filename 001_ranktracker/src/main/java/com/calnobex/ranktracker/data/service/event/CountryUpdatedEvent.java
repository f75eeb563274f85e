/*
 * Project event that carries only the project id, signalling a country update.
 */
package com.calnobex.ranktracker.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;

public class CountryUpdatedEvent extends ProjectEvent {
	public CountryUpdatedEvent(ProjectId projectId) {
		super(projectId);
	}
}
