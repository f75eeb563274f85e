/*
 * Project event holding only the project id, signalling a Google Ads source type change.
 */
package com.calnobex.ranktracker.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;

public class GoogleAdsSourceTypeChangedEvent extends ProjectEvent {
	public GoogleAdsSourceTypeChangedEvent(ProjectId projectId) {
		super(projectId);
	}
}
