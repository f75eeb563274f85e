/*
 * Stores the competitors found by a SuggestCompetitorsOperation in the project's competitor
 * research settings. The research type given at construction picks the domain or the topic
 * suggester settings. Domain results go in as they are; for topic research each DomainCompetitor
 * is copied into a TopicCompetitor that keeps only its URL and trial flag.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.model.competitorresearch.TopicCompetitor;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.function.Consumer;

/** Keeps the competitors a domain or topic competitors suggestion found in the project. */
public class SuggestCompetitorsOperationConsumer implements Consumer<SuggestCompetitorsOperation> {

	private final RankTrackerProjectService projectService;
	private final CompetitorResearchType competitorResearchType;

	public SuggestCompetitorsOperationConsumer(RankTrackerProjectService projectService, CompetitorResearchType competitorResearchType) {
		this.projectService = projectService;
		this.competitorResearchType = competitorResearchType;
	}

	@Override
	public void accept(SuggestCompetitorsOperation operation) {
		// Any research type other than these two stores nothing.
		if (competitorResearchType == CompetitorResearchType.DOMAIN_COMPETITORS) {
			projectService.getCompetitorResearchSettingsService().getDomainCompetitorsSuggesterSettingsService().setCompetitors(operation.getCompetitors());
		} else if (competitorResearchType == CompetitorResearchType.TOPIC_COMPETITORS) {
			// The converted list keeps the operation's order and, being built by Stream.toList,
			// cannot be modified.
			projectService.getCompetitorResearchSettingsService().getTopicCompetitorsSuggesterSettingsService().setCompetitors(operation.getCompetitors().stream().map(c -> new TopicCompetitor(c.getUrl(), c.isTrial())).toList());
		}
	}
}
