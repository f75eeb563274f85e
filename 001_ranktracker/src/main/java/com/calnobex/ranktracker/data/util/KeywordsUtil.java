package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordGroup;
import com.calnobex.ranktracker.data.api.IKeywordPositionWithSubPosition;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The keyword helpers of {@link com.calnobex.ranktracker.data.KeywordsUtil}, plus those newer callers use. */
public class KeywordsUtil extends com.calnobex.ranktracker.data.KeywordsUtil {

	/** The name of the keyword's group; the ungrouped name if it has none. */
	public static String getGroupName(IKeyword keyword) {
		IKeywordGroup group = keyword.getGroup();
		return group != null ? group.getName() : KeywordGroup.UNGROUPED.getName();
	}

	/** The pages the keyword was found with on the engines, best position first. */
	public static Set<UnicodeURL> getSortedListKeywordFoundUrl(Keyword keyword, List<SearchEngineType> searchEngineTypes) {
		List<IKeywordPosition> found = new ArrayList<>();
		for (SearchEngineType type : searchEngineTypes) {
			KeywordPosition position = keyword.getPosition(type);
			if (position != null)
				found.addAll(position.getPositions());
		}
		found.sort(Comparator.comparingInt(IKeywordPosition::getPosition));
		Set<UnicodeURL> urls = new LinkedHashSet<>();
		for (IKeywordPosition position : found) {
			if (position.getUrl() != null)
				urls.add(position.getUrl());
		}
		return urls;
	}

	/** Visibility in percent of a score summed over keywords and search engines. */
	public static double getVisibility(int visibilityScore, int keywordsCount, int searchEnginesCount) {
		return 100.0 * visibilityScore / (30.0 * keywordsCount * searchEnginesCount);
	}

	/** The pages the keyword was found with on the engines. */
	public static Set<UnicodeURL> getKeywordFoundUrls(ITrackedKeyword keyword, List<SearchEngineType> searchEngineTypes) {
		Set<UnicodeURL> urls = new LinkedHashSet<>();
		for (SearchEngineType type : searchEngineTypes) {
			IKeywordPositionWithSubPosition position = keyword.getPosition(type);
			if (position != null) {
				position.getPositions().stream().map(IKeywordPosition::getUrl).filter(url -> url != null).forEach(urls::add);
			}
		}
		return urls;
	}
}
