package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Stand-in for the maker's framework: a project's Google Ads settings changed. */
public class GoogleAdsSettingsUpdatedEvent extends ProjectEvent {
	public GoogleAdsSettingsUpdatedEvent(ProjectId projectId) {
		super(projectId);
	}
}
