/*
 * Raises visibility alerts after a rank check. For each search engine met in the scan results, it
 * compares the project's visibility at the latest check with the check before, over the tracked
 * keywords ranked at both. Each engine's two visibilities are then checked against the gain and
 * loss conditions, which decide the events returned.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.analyser;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.KeywordsUtil;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.RTAlertType;
import com.calnobex.ranktracker.modules.scheduler.alerts.events.VisibilityAlertEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Compares the project's visibility (all tracked keywords checked twice) after this scan with the one of
 * the previous check, per scanned search engine; the change is in percent points.
 */
public class VisibilityAlertAnalyser implements Supplier<List<VisibilityAlertEvent>> {

	private final RankTrackerProjectService projectService;
	private final RankTrackerAlertConditions conditions;
	/**
	 * Read only for the set of search engines the scan covered.
	 */
	private final List<ScanKeywordResult> scanKeywordResults;

	public VisibilityAlertAnalyser(RankTrackerProjectService projectService, RankTrackerAlertConditions conditions, List<ScanKeywordResult> scanKeywordResults) {
		this.projectService = projectService;
		this.conditions = conditions;
		this.scanKeywordResults = scanKeywordResults;
	}

	@Override
	public List<VisibilityAlertEvent> get() {
		List<VisibilityAlertEvent> events = new ArrayList<>();
		// One entry per engine, in order of first appearance, which is also the order of the
		// returned events.
		Set<SearchEngineType> searchEngineTypes = new LinkedHashSet<>();
		scanKeywordResults.forEach(result -> searchEngineTypes.add(result.getSearchEngineType()));
		for (SearchEngineType searchEngineType : searchEngineTypes) {
			List<Integer> positions = new ArrayList<>();
			List<Integer> previousPositions = new ArrayList<>();
			// Every tracked keyword counts, not only the scanned ones.
			for (ITrackedKeyword keyword : projectService.getTrackedKeywordsService().getKeywords()) {
				KeywordPositionsList list = (KeywordPositionsList) keyword.getKeywordPositionsList(searchEngineType);
				KeywordPosition position = list == null ? null : list.getPosition();
				KeywordPosition previousPosition = position == null ? null : list.getPreviousPosition(position);
				// A keyword counts only when both checks ranked it, so the two lists grow
				// together.
				if (previousPosition != null && !IKeywordPosition.isNotRankedPosition(position.getPosition())
						&& !IKeywordPosition.isNotRankedPosition(previousPosition.getPosition())) {
					positions.add(position.getPosition());
					previousPositions.add(previousPosition.getPosition());
				}
			}
			// No comparable keyword means no event for this engine.
			if (positions.isEmpty()) {
				continue;
			}
			double visibility = KeywordsUtil.getVisibility(positions, positions.size());
			// Both use the same denominator, so the change compares like with like.
			double previousVisibility = KeywordsUtil.getVisibility(previousPositions, positions.size());
			double change = visibility - previousVisibility;
			// With a gain threshold of 5, visibility 32 before and 40 now gives change 8, so
			// VISIBILITY_GAINED is added.
			if (conditions.getPercentGrowthVisibility().isSelected() && change >= conditions.getPercentGrowthVisibility().getValue()) {
				events.add(new VisibilityAlertEvent(RTAlertType.VISIBILITY_GAINED, searchEngineType.getType(), previousVisibility, visibility,
						conditions.getPercentGrowthVisibility().getValue()));
			}
			// Negating the change makes a drop positive: 40 before and 33 now gives 7, which meets
			// a loss threshold of 5.
			if (conditions.getPercentLoweringVisibility().isSelected() && -change >= conditions.getPercentLoweringVisibility().getValue()) {
				events.add(new VisibilityAlertEvent(RTAlertType.VISIBILITY_LOST, searchEngineType.getType(), previousVisibility, visibility,
						conditions.getPercentLoweringVisibility().getValue()));
			}
		}
		return events;
	}
}
