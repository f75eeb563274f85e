/*
 * Keeps the domain competitors suggester's query (country, device, rank type and scope) through
 * the inherited get and put. The competitors it found, with their keyword count and traffic, go in
 * the project's research settings map instead. Each update reads the current settings, builds a
 * new settings object with one field replaced and hands it to put. Only a country change passes an
 * event along: an IndexCountryUpdatedEvent carrying the project id and the new country; the other
 * updates pass null.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.model.competitorresearch.DomainCompetitor;
import com.calnobex.commons.model.competitorresearch.DomainCompetitorsSuggesterSettings;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.ArrayList;
import java.util.List;

/** The domain competitors suggester's query and the competitors it found, kept in the project. */
public class DomainCompetitorsSuggesterService extends ProjectSettingsService<DomainCompetitorsSuggesterSettings> {

	public DomainCompetitorsSuggesterService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "domainCompetitors");
	}

	protected DomainCompetitorsSuggesterSettings createDefault() {
		// The default country is the first entry of COUNTRY_IDS, on desktop, with top 100 results
		// and subdomain scope.
		return new DomainCompetitorsSuggesterSettings(DomainCompetitorsSuggesterSettings.COUNTRY_IDS.get(0), DeviceType.DESKTOP, RankType.TOP_100, ScopeType.SUBDOMAIN);
	}

	public DomainCompetitorsSuggesterSettings getSettings() {
		return get();
	}

	public void updateCountry(String country) {
		DomainCompetitorsSuggesterSettings s = get();
		// The constructor takes country, device type, rank type and scope in that order, so each
		// update must pass the three unchanged fields from s in the same places.
		put(new DomainCompetitorsSuggesterSettings(country, s.getDeviceType(), s.getRankType(), s.getScopeType()), new IndexCountryUpdatedEvent(project.getProjectId(), country));
	}

	public void updateDeviceType(DeviceType deviceType) {
		DomainCompetitorsSuggesterSettings s = get();
		put(new DomainCompetitorsSuggesterSettings(s.getCountry(), deviceType, s.getRankType(), s.getScopeType()), null);
	}

	public void updateRankType(RankType rankType) {
		DomainCompetitorsSuggesterSettings s = get();
		put(new DomainCompetitorsSuggesterSettings(s.getCountry(), s.getDeviceType(), rankType, s.getScopeType()), null);
	}

	public void updateScopeType(ScopeType scopeType) {
		DomainCompetitorsSuggesterSettings s = get();
		put(new DomainCompetitorsSuggesterSettings(s.getCountry(), s.getDeviceType(), s.getRankType(), scopeType), null);
	}

	@SuppressWarnings("unchecked")
	public List<DomainCompetitor> getCompetitors() {
		// When nothing is stored, the new empty list is returned without being put in the map, so
		// adding to it changes nothing; once a list is stored, that stored list itself is
		// returned.
		return (List<DomainCompetitor>) project.getKeywords().getResearchSettings().getOrDefault("domainCompetitors.found", new ArrayList<>());
	}

	public void setCompetitors(List<DomainCompetitor> competitors) {
		// Copied, so later changes to the caller's list don't reach the project.
		project.getKeywords().getResearchSettings().put("domainCompetitors.found", new ArrayList<>(competitors));
		project.setModified(true);
	}

	public void setKeywordsCount(long count) {
		// Stored under its own key beside the found list, in the same research settings map.
		project.getKeywords().getResearchSettings().put("domainCompetitors.keywordsCount", count);
	}

	public void setTraffic(long traffic) {
		project.getKeywords().getResearchSettings().put("domainCompetitors.traffic", traffic);
	}
}
