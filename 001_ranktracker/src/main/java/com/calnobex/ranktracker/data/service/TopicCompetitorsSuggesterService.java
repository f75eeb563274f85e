/*
 * Follows the same pattern for the topic competitors suggester. The settings go through the
 * ProjectSettingsService base class under "topicCompetitors", while the found competitors sit in
 * the project's research settings map under "topicCompetitors.found". Every update builds a fresh
 * TopicCompetitorsSuggesterSettings from the current one with a single field changed. A country
 * change passes an IndexCountryUpdatedEvent to put; the other three updates pass null.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.model.competitorresearch.TopicCompetitor;
import com.calnobex.commons.model.competitorresearch.TopicCompetitorsSuggesterSettings;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.ArrayList;
import java.util.List;

/** The topic competitors suggester's query and the competitors it found, kept in the project. */
public class TopicCompetitorsSuggesterService extends ProjectSettingsService<TopicCompetitorsSuggesterSettings> {

	public TopicCompetitorsSuggesterService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "topicCompetitors");
	}

	protected TopicCompetitorsSuggesterSettings createDefault() {
		// Default: the first country in COUNTRY_IDS, desktop, top 100 results and subdomain scope.
		return new TopicCompetitorsSuggesterSettings(TopicCompetitorsSuggesterSettings.COUNTRY_IDS.get(0), DeviceType.DESKTOP, RankType.TOP_100, ScopeType.SUBDOMAIN);
	}

	public TopicCompetitorsSuggesterSettings getSettings() {
		return get();
	}

	public void updateCountry(String country) {
		TopicCompetitorsSuggesterSettings s = get();
		// Only this update gives put an event, carrying the project id and the new country.
		put(new TopicCompetitorsSuggesterSettings(country, s.getDeviceType(), s.getRankType(), s.getScopeType()), new IndexCountryUpdatedEvent(project.getProjectId(), country));
	}

	public void updateDeviceType(DeviceType deviceType) {
		TopicCompetitorsSuggesterSettings s = get();
		put(new TopicCompetitorsSuggesterSettings(s.getCountry(), deviceType, s.getRankType(), s.getScopeType()), null);
	}

	public void updateRankType(RankType rankType) {
		TopicCompetitorsSuggesterSettings s = get();
		put(new TopicCompetitorsSuggesterSettings(s.getCountry(), s.getDeviceType(), rankType, s.getScopeType()), null);
	}

	public void updateScopeType(ScopeType scopeType) {
		TopicCompetitorsSuggesterSettings s = get();
		put(new TopicCompetitorsSuggesterSettings(s.getCountry(), s.getDeviceType(), s.getRankType(), scopeType), null);
	}

	@SuppressWarnings("unchecked")
	public List<TopicCompetitor> getCompetitors() {
		// A missing key gives a fresh empty list that isn't kept. The cast assumes that whatever
		// is stored under the key is a list of TopicCompetitor.
		return (List<TopicCompetitor>) project.getKeywords().getResearchSettings().getOrDefault("topicCompetitors.found", new ArrayList<>());
	}

	public void setCompetitors(List<TopicCompetitor> competitors) {
		// Copies the list before storing it, so the caller's list stays separate from the
		// project's.
		project.getKeywords().getResearchSettings().put("topicCompetitors.found", new ArrayList<>(competitors));
		project.setModified(true);
	}
}
