package com.calnobex.ranktracker.data.util;

import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordGroup;

/** The keyword helpers of {@link com.calnobex.ranktracker.data.KeywordsUtil}, plus those newer callers use. */
public class KeywordsUtil extends com.calnobex.ranktracker.data.KeywordsUtil {

	/** The name of the keyword's group; the ungrouped name if it has none. */
	public static String getGroupName(IKeyword keyword) {
		IKeywordGroup group = keyword.getGroup();
		return group != null ? group.getName() : KeywordGroup.UNGROUPED.getName();
	}

	/** Visibility in percent of a score summed over keywords and search engines. */
	public static double getVisibility(int visibilityScore, int keywordsCount, int searchEnginesCount) {
		return 100.0 * visibilityScore / (30.0 * keywordsCount * searchEnginesCount);
	}
}
