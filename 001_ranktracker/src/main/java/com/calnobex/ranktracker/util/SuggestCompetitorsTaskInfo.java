package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

/**
 * Task info of type SUGGEST_COMPETITORS that also records which competitor suggester the task
 * uses.
 */
public class SuggestCompetitorsTaskInfo extends SimpleTaskInfo {

	private final CompetitorSuggesterType suggesterType;

	public SuggestCompetitorsTaskInfo(CompetitorSuggesterType suggesterType) {
		super(RankTrackerTaskType.SUGGEST_COMPETITORS);

		this.suggesterType = suggesterType;
	}

	public CompetitorSuggesterType getSuggesterType() {
		return suggesterType;
	}
}
