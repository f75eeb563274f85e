/*
 * Holds the top pages suggester's settings through the ProjectSettingsService base class, and
 * keeps the pages the last suggestion found in the project's research settings map under
 * "topPages.found". Settings are never edited in place: each update method reads the current
 * value, builds a new TopPagesSuggesterSettings with one field swapped, and hands it to put. A
 * country change comes with an IndexCountryUpdatedEvent; the other three updates pass null instead
 * of an event.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.model.competitorresearch.TopPage;
import com.calnobex.commons.model.competitorresearch.TopPagesSuggesterSettings;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.ArrayList;
import java.util.List;

/** The top pages suggester's query, kept in the project. */
public class TopPagesSuggesterService extends ProjectSettingsService<TopPagesSuggesterSettings> {

	public TopPagesSuggesterService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "topPages");
	}

	protected TopPagesSuggesterSettings createDefault() {
		// Default query: the first entry of COUNTRY_IDS, desktop, top 100 results and subdomain
		// scope.
		return new TopPagesSuggesterSettings(TopPagesSuggesterSettings.COUNTRY_IDS.get(0), DeviceType.DESKTOP, RankType.TOP_100, ScopeType.SUBDOMAIN);
	}

	public TopPagesSuggesterSettings getSettings() {
		return get();
	}

	public void updateCountry(String country) {
		TopPagesSuggesterSettings s = get();
		put(new TopPagesSuggesterSettings(country, s.getDeviceType(), s.getRankType(), s.getScopeType()), new IndexCountryUpdatedEvent(project.getProjectId(), country));
	}

	public void updateDeviceType(DeviceType deviceType) {
		TopPagesSuggesterSettings s = get();
		put(new TopPagesSuggesterSettings(s.getCountry(), deviceType, s.getRankType(), s.getScopeType()), null);
	}

	public void updateRankType(RankType rankType) {
		TopPagesSuggesterSettings s = get();
		put(new TopPagesSuggesterSettings(s.getCountry(), s.getDeviceType(), rankType, s.getScopeType()), null);
	}

	public void updateScopeType(ScopeType scopeType) {
		TopPagesSuggesterSettings s = get();
		put(new TopPagesSuggesterSettings(s.getCountry(), s.getDeviceType(), s.getRankType(), scopeType), null);
	}

	/** The pages the last suggestion found. */
	@SuppressWarnings("unchecked")
	public List<TopPage> getPages() {
		// Before any pages are set this returns a new empty list that isn't stored, so adding to
		// it changes nothing in the project.
		return (List<TopPage>) project.getKeywords().getResearchSettings().getOrDefault("topPages.found", new ArrayList<>());
	}

	public void setPages(List<? extends TopPage> pages) {
		// Stores a copy, so later changes to the caller's list don't reach the project.
		project.getKeywords().getResearchSettings().put("topPages.found", new ArrayList<>(pages));
		project.setModified(true);
	}
}
