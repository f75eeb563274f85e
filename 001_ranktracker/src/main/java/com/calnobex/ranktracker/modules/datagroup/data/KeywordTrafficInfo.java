package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.util.PageTraffic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A keyword's search volume and the positions of the project's pages per engine, from which its
 * organic traffic is calculated.
 */
public class KeywordTrafficInfo {
	/** The share of searches the first result gets; a page at position p gets this share divided by p. */
	private static final double TOP_RESULT_CTR = 0.3;

	private final String keyword;
	private volatile SearchVolume searchVolume;
	private final Map<SearchEngineType, Map<UnicodeURL, Integer>> positions = new ConcurrentHashMap<>();

	/** Takes the keyword's volume and its last positions on the engines it was checked on. */
	public KeywordTrafficInfo(ITrackedKeyword keyword, List<SearchEngineType> searchEngineTypes) {
		this.keyword = keyword.getQuery();
		searchVolume = keyword.getKEI().getSearchVolume();
		for (SearchEngineType seType : searchEngineTypes) {
			IKeywordPosition position = keyword.getPosition(seType);
			if (position != null) {
				Map<UnicodeURL, Integer> pages = new HashMap<>();
				if (isRanked(position.getPosition()) && position.getUrl() != null)
					pages.put(position.getUrl(), position.getPosition());
				positions.put(seType, pages);
			}
		}
	}

	public String getKeyword() {
		return keyword;
	}

	public SearchVolume getSearchVolume() {
		return searchVolume;
	}

	public void setSearchVolume(SearchVolume searchVolume) {
		this.searchVolume = searchVolume;
	}

	public boolean hasPositions(SearchEngineType seType) {
		return positions.containsKey(seType);
	}

	/** Keeps the ranked pages of a check; no results mean the project wasn't found. */
	public void setPositions(SearchEngineType seType, List<PositionResult> results) {
		Map<UnicodeURL, Integer> pages = new HashMap<>();
		if (results != null)
			results.stream().filter(r -> isRanked(r.getPosition()) && r.getFoundURL() != null).forEach(r -> pages.merge(r.getFoundURL(), r.getPosition(), Math::min));
		positions.put(seType, pages);
	}

	/** Visits each ranked page gets a month: the search volume times the click share of its position. */
	public PageTraffic getPageTraffic(SearchEngineType seType) {
		Map<UnicodeURL, Long> traffic = new HashMap<>();
		positions.getOrDefault(seType, Map.of()).forEach((url, position) -> traffic.put(url, Math.round(searchVolume.getValue() * TOP_RESULT_CTR / position)));
		return PageTraffic.of(traffic);
	}

	private static boolean isRanked(int position) {
		return !IKeywordPosition.isNotRankedPosition(position) && !IKeywordPosition.isPositionNotFound(position);
	}
}
