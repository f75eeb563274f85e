package com.calnobex.ranktracker.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.ranktracker.data.KeywordResearchType;

/** The found keywords of one research type changed; the source is that type. */
public class FoundKeywordsUpdatedEvent extends ProjectEvent {
	private final KeywordResearchType source;

	public FoundKeywordsUpdatedEvent(ProjectId projectId, KeywordResearchType source) {
		super(projectId);
		this.source = source;
	}

	public KeywordResearchType getSource() {
		return source;
	}
}
