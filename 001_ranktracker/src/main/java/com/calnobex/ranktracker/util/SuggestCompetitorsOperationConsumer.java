package com.calnobex.ranktracker.util;

import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.function.Consumer;

/** Keeps the competitors a domain competitors suggestion found in the project. */
public class SuggestCompetitorsOperationConsumer implements Consumer<SuggestCompetitorsOperation> {

	private final RankTrackerProjectService projectService;
	private final CompetitorResearchType competitorResearchType;

	public SuggestCompetitorsOperationConsumer(RankTrackerProjectService projectService, CompetitorResearchType competitorResearchType) {
		this.projectService = projectService;
		this.competitorResearchType = competitorResearchType;
	}

	@Override
	public void accept(SuggestCompetitorsOperation operation) {
		if (competitorResearchType == CompetitorResearchType.DOMAIN_COMPETITORS) {
			projectService.getCompetitorResearchSettingsService().getDomainCompetitorsSuggesterSettingsService().setCompetitors(operation.getCompetitors());
		}
	}
}
