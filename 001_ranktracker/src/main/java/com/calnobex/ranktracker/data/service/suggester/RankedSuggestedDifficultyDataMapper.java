/*
 * Builds a SERP snapshot from a list of result records. Each result with a URL that can be parsed
 * becomes a page difficulty record. That record carries the result's link metrics and a difficulty
 * score computed from them. The records keep input order and are returned inside an anonymous
 * SearchEngineResultsPage dated with the given check date.
 */
package com.calnobex.ranktracker.data.service.suggester;

import com.belprime.sps.keyworddifficulty.webapi.v1.model.Result;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.api.SearchEngineResultsPage;
import com.calnobex.ranktracker.data.util.KeywordDifficultyUtils;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.calnobex.ranktracker.data.util.Position;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Turns the pages the ranked keywords service reports for a keyword into its checked SERP. */
public class RankedSuggestedDifficultyDataMapper {

	/** Pages rank in the order given, from 1; pages with a bad URL are left out. */
	public static SearchEngineResultsPage mapToSEResultsPage(String countryId, DeviceType deviceType, Date checkDate, List<Result> results) {
		List<PageDifficultyDataImpl> pages = new ArrayList<>();
		for (int i = 0; i < results.size(); i++) {
			Result result = results.get(i);
			// getURLOrNull gives null for a URL it can't parse, and that result is skipped. The
			// skipped result still uses up its index, so later pages keep their place. For
			// example, if results 1 and 3 are valid and 2 is bad, the pages get ranks 1 and 3.
			UnicodeURL url = UnicodeURLUtil.getURLOrNull(result.getUrl());
			if (url == null)
				continue;
			// A result with a feature type gets a position that also holds the SearchResultType of
			// the same name. valueOf throws IllegalArgumentException when no constant has that
			// name, and that stops the whole mapping.
			PageDifficultyDataImpl page = new PageDifficultyDataImpl(url, result.getFeatureType() == null ? new Position(i + 1)
					: new Position(i + 1, 1, SearchResultType.valueOf(result.getFeatureType().name())));
			page.setBlexPageRank(result.getInLinkRank());
			page.setBlexDomainRank(result.getDomainInLinkRank());
			page.setPageReferencesSites(result.getLinkingDomains());
			page.setDomainReferencesSites(result.getDomainLinkingDomains());
			// The four metrics are set before this call, which receives the page already holding
			// them.
			page.setDifficultyScore(KeywordDifficultyUtils.calculatePageDifficultyScore(page));
			pages.add(page);
		}
		// The anonymous page returns the same list built above, not a copy, so a change a caller
		// makes to that list shows in the page.
		return new SearchEngineResultsPage() {
			public Date getCheckDate() {
				return checkDate;
			}

			public List<PageDifficultyDataImpl> getPageDifficultyDataList() {
				return pages;
			}
		};
	}
}
