/*
 * Carries the settings for a competitor suggestion task: the suggester type and the research type,
 * both fixed at construction and exposed through getters.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

public class SuggestCompetitorsTaskInfo extends SimpleTaskInfo {

	private final CompetitorSuggesterType suggesterType;
	private final CompetitorResearchType competitorResearchType;

	public SuggestCompetitorsTaskInfo(CompetitorSuggesterType suggesterType, CompetitorResearchType competitorResearchType) {
		// The task type is always SUGGEST_COMPETITORS, whatever suggester or research type is
		// given.
		super(RankTrackerTaskType.SUGGEST_COMPETITORS);

		this.suggesterType = suggesterType;
		this.competitorResearchType = competitorResearchType;
	}

	public CompetitorResearchType getCompetitorResearchType() {
		return competitorResearchType;
	}

	public CompetitorSuggesterType getSuggesterType() {
		return suggesterType;
	}
}
