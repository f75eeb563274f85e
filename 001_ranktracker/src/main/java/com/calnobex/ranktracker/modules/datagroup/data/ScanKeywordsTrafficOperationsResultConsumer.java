/*
 * Copies the project's ranked pages from rank check results into the traffic infos of one engine.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.api.ICompetitor;

import java.util.List;
import java.util.function.Consumer;

/** Gives the keywords the project's positions found by a rank check on one engine; competitors' pages don't count for the project's traffic. */
public class ScanKeywordsTrafficOperationsResultConsumer implements Consumer<List<ScanKeywordResult>> {
	private final List<KeywordTrafficInfo> keywords;
	private final SearchEngineType seType;
	private final UnicodeURL projectUrl;

	public ScanKeywordsTrafficOperationsResultConsumer(List<KeywordTrafficInfo> keywords, SearchEngineType seType, UnicodeURL projectUrl, List<? extends ICompetitor> competitors) {
		this.keywords = keywords;
		this.seType = seType;
		this.projectUrl = projectUrl;
	}

	@Override
	public void accept(List<ScanKeywordResult> results) {
		// Only the position results stored under the project URL are used; when there are none,
		// setPositions receives null and records the engine with no ranked pages.
		for (ScanKeywordResult result : results) {
			// Results for other engines are skipped, so one consumer per engine can read the same
			// result list.
			if (seType.equals(result.getSearchEngineType()))
				keywords.stream().filter(k -> k.getKeyword().equals(result.getKeyword()))
						.forEach(k -> k.setPositions(seType, result.getPositionAnalyzerResult().getPositionsResults().get(projectUrl)));
		}
	}
}
