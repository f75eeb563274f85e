/*
 * Keeps the keywords the research tools found in one shared list on the project, each tagged with
 * its research type, and builds per-type views of it on request. Suggesters add results through
 * addKeywords, which turns each suggestion into a FoundSuggestedKeyword carrying the data its kind
 * holds. Collectors and checks later fill in data through the update methods, which match keywords
 * by text. Every change marks the project modified and publishes a FoundKeywordsUpdatedEvent for
 * the affected research type.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleSearchConsoleSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.KeywordSuggesterSummary;
import com.calnobex.commons.suggesters.keyword.api.data.RankingSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.TfIdfSuggestedKeyword;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.ResearchKeywordsList;
import com.calnobex.ranktracker.data.SearchConsoleMetricsImpl;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.event.FoundKeywordsUpdatedEvent;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** The keywords the research tools found, one list per research type, kept in the project. */
public class FoundSuggestedKeywordService {
	private final RankTrackerProject project;
	private final EventPublisher eventPublisher;

	public FoundSuggestedKeywordService(RankTrackerProject project, EventPublisher eventPublisher) {
		this.project = project;
		this.eventPublisher = eventPublisher;
	}

	private ResearchKeywordsList<FoundSuggestedKeyword> getList() {
		return project.getKeywords().getFoundSuggestedKeywords();
	}

	public List<FoundSuggestedKeyword> getAllKeywords() {
		// A copy, so callers can change the returned list without changing the project's.
		return new ArrayList<>(getList());
	}

	public List<FoundSuggestedKeyword> getKeywords(KeywordResearchType type) {
		// Builds a new list on each call from the shared list, keeping only keywords of the given
		// type.
		return getList().stream().filter(k -> k.getResearchType() == type).collect(Collectors.toList());
	}

	/** Adds the keywords a suggester found, skipping those the research type already has. */
	public void addKeywords(KeywordResearchType type, KeywordSuggestorType suggestorType, List<SuggestedKeyword> keywords) {
		// Holds the texts already found for this type only; the same text may still appear under
		// another research type.
		List<String> known = getKeywords(type).stream().map(FoundSuggestedKeyword::getKeyword).collect(Collectors.toList());
		for (SuggestedKeyword suggested : keywords) {
			// A kept text is added to known, so a repeat within the input is skipped too: with
			// "shoes" stored and input "shoes", "boots", "boots", only one "boots" is added.
			if (known.contains(suggested.getKeyword()))
				continue;
			FoundSuggestedKeyword keyword = new FoundSuggestedKeyword(getList(), type, suggested.getKeyword());
			// Ranking results carry the page, the traffic and, when present, a position with its
			// check date and number.
			if (suggested instanceof RankingSuggestedKeyword) {
				RankingSuggestedKeyword ranking = (RankingSuggestedKeyword) suggested;
				keyword.setPage(ranking.getFoundUrl());
				keyword.setTraffic(ranking.getTraffic());
				if (ranking.getPosition() != null)
					keyword.setPosition(null, ranking.getPosition().getCheckDate(), ranking.getPosition().getNum());
			} else if (suggested instanceof GoogleSearchConsoleSuggestedKeyword) {
				// Search Console results carry the relevant page and the clicks, impressions, CTR
				// and average rank.
				GoogleSearchConsoleSuggestedKeyword console = (GoogleSearchConsoleSuggestedKeyword) suggested;
				keyword.setPage(console.getRelevantPage());
				keyword.setSearchConsoleMetrics(new SearchConsoleMetricsImpl(console.getClicks(), console.getImpressions(), console.getCtr(), console.getAvgRank()));
			} else if (suggested instanceof TfIdfSuggestedKeyword tfIdf) {
				// TF-IDF results carry the competitors and the minimum, average and maximum
				// scores.
				keyword.setTfIdf(tfIdf.getCompetitors(), tfIdf.getMinTfIdf(), tfIdf.getAvgTfIdf(), tfIdf.getMaxTfIdf());
			}
			getList().add(keyword);
			known.add(suggested.getKeyword());
		}
		// The date and event are set after the loop even when every keyword was a duplicate or the
		// input was empty.
		project.getKeywords().setLastAddedFoundKeywordsDate(new Date());
		changed(type);
	}

	public void removeKeywords(KeywordResearchType type) {
		removeKeywords(type, getKeywords(type));
	}

	public void removeKeywords(KeywordResearchType type, List<FoundSuggestedKeyword> keywords) {
		// Removes the given keywords from the shared list by equality; the event names the type
		// passed in.
		getList().removeAll(keywords);
		changed(type);
	}

	public void setColor(KeywordResearchType type, FoundSuggestedKeyword keyword, Color color) {
		keyword.setKeywordColor(color);
		changed(type);
	}

	/** Tracks the keyword in the project, in the named group. */
	public void moveToProject(FoundSuggestedKeyword keyword, String groupName) {
		// A new TrackedKeywordService over the same project and publisher is made for each move.
		// The found keyword stays in its list, and only the event for its research type is
		// published.
		TrackedKeywordService trackedKeywordService = new TrackedKeywordService(project, eventPublisher);
		ITrackedKeyword tracked = trackedKeywordService.addKeyword(keyword.getKeyword());
		// Group and tags are set on the tracked keyword by its id; tags are passed only when the
		// found keyword has some.
		trackedKeywordService.updateGroup(tracked.getId(), groupName);
		if (!keyword.getTags().isEmpty())
			trackedKeywordService.updateTags(tracked.getId(), keyword.getTags());
		changed(keyword.getResearchType());
	}

	public void updateTags(String query, List<String> tags) {
		update(query, k -> k.setTags(tags));
	}

	public void updateKeywordDifficulty(String query, SearchEngineType searchEngineType, List<PageDifficultyDataImpl> pages) {
		update(query, k -> k.setSearchEngineResultsPage(pages));
	}

	public void updateCollectedData(KeywordCollectorType collectorType, CompetitionType competitionType, CollectedKeyword collected) {
		update(collected.getKeyword(), k -> k.updateCollectedData(competitionType, collected));
	}

	public void updateCompetition(String query, CompetitionType competitionType, Double competition) {
		update(query, k -> k.updateKei(kei -> kei.setCompetition(competitionType, competition)));
	}

	public void updateSearchConsoleMetrics(String query, SearchConsoleMetricsImpl metrics) {
		update(query, k -> k.setSearchConsoleMetrics(metrics));
	}

	/** What a suggestion run reports besides its keywords; the sources here report nothing, so nothing is kept. */
	public void updateSummary(KeywordSuggesterSummary summary) {
	}

	/** Changes every found keyword with that text, in all research types. */
	private void update(String query, Consumer<FoundSuggestedKeyword> change) {
		for (FoundSuggestedKeyword keyword : getList()) {
			// Exact, case-sensitive text match. A keyword found by several research types is
			// changed under each of them, with one event per match. When nothing matches, no event
			// is published and the project is not marked modified.
			if (keyword.getKeyword().equals(query)) {
				change.accept(keyword);
				changed(keyword.getResearchType());
			}
		}
	}

	private void changed(KeywordResearchType type) {
		project.setModified(true);
		eventPublisher.publish(new FoundKeywordsUpdatedEvent(project.getProjectId(), type));
	}
}
