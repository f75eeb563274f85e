/*
 * Groups the competitor research settings of one project. The constructor builds the domain
 * competitors, topic competitors and top pages services over the same project and event publisher.
 * Each getter returns that same instance on every call, so settings read or changed through one
 * caller are seen by every other.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.ranktracker.data.RankTrackerProject;

/** The settings of the competitor research suggesters. */
public class CompetitorResearchService {
	private final DomainCompetitorsSuggesterService domainCompetitorsSuggesterService;
	private final TopicCompetitorsSuggesterService topicCompetitorsSuggesterService;
	private final TopPagesSuggesterService topPagesSuggesterService;

	/**
	 * The three services are made here and never replaced, so each field is set once per instance.
	 */
	public CompetitorResearchService(RankTrackerProject project, EventPublisher eventPublisher) {
		domainCompetitorsSuggesterService = new DomainCompetitorsSuggesterService(project, eventPublisher);
		topicCompetitorsSuggesterService = new TopicCompetitorsSuggesterService(project, eventPublisher);
		topPagesSuggesterService = new TopPagesSuggesterService(project, eventPublisher);
	}

	public DomainCompetitorsSuggesterService getDomainCompetitorsSuggesterSettingsService() {
		return domainCompetitorsSuggesterService;
	}

	public TopicCompetitorsSuggesterService getTopicCompetitorsSuggesterSettingsService() {
		return topicCompetitorsSuggesterService;
	}

	public TopPagesSuggesterService getTopPagesSuggesterSettingsService() {
		return topPagesSuggesterService;
	}
}
