/*
 * Base for alert analysers that each supply a list of results. checkKeyword compares a keyword's
 * latest position on a search engine with the one before it, and merge groups the resulting
 * statistics by search engine. Subclasses read the service, the conditions and the tags given at
 * construction.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.analyser;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.IntInterval;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.entity.KeywordsStatistic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Compares a keyword's latest position with the previous one; the interval runs from the latest to the previous. */
abstract class AbstractPositionAlertAnalyser<E> implements Supplier<List<E>> {

	protected final RankTrackerProjectService projectService;
	protected final RankTrackerAlertConditions conditions;
	protected final List<String> tags;

	AbstractPositionAlertAnalyser(RankTrackerProjectService projectService, RankTrackerAlertConditions conditions, List<String> tags) {
		this.projectService = projectService;
		this.conditions = conditions;
		this.tags = tags;
	}

	protected Optional<KeywordsStatistic> checkKeyword(ITrackedKeyword keyword, SearchEngineType searchEngineType, Predicate<IntInterval> predicate) {
		// The cast requires the list to be a KeywordPositionsList; a missing list, a missing
		// latest position or no earlier position gives an empty result.
		KeywordPositionsList positions = (KeywordPositionsList) keyword.getKeywordPositionsList(searchEngineType);
		KeywordPosition position = positions == null ? null : positions.getPosition();
		KeywordPosition previousPosition = position == null ? null : positions.getPreviousPosition(position);
		// A keyword unranked at either check is skipped, so only moves between two ranked
		// positions are tested.
		if (previousPosition == null || IKeywordPosition.isNotRankedPosition(position.getPosition())
				|| IKeywordPosition.isNotRankedPosition(previousPosition.getPosition())) {
			return Optional.empty();
		}
		// The latest rank comes first, so moving from 7 to 3 gives the interval 3 to 7; the
		// predicate decides whether that counts as an alert.
		IntInterval interval = new IntInterval(getRank(position.getPosition()), getRank(previousPosition.getPosition()));
		return predicate.test(interval) ? Optional.of(new KeywordsStatistic(keyword.getQuery(), interval)) : Optional.empty();
	}

	static int getRank(int position) {
		// A position marked as not found is replaced by its non-top position plus one; every other
		// position passes through unchanged.
		return IKeywordPosition.isPositionNotFound(position) ? KeywordPosition.getNonTopPosition(position) + 1 : position;
	}

	protected static void merge(Map<SearchEngineType, List<KeywordsStatistic>> statisticMap, SearchEngineType searchEngineType, KeywordsStatistic statistic) {
		// Creates the engine's list on first use and appends statistics in call order, keeping
		// duplicates.
		statisticMap.computeIfAbsent(searchEngineType, type -> new ArrayList<>()).add(statistic);
	}
}
