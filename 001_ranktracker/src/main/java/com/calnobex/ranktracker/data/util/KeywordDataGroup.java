package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

import java.util.Locale;

/**
 * Keyword data a task can update besides rankings.
 */
public enum KeywordDataGroup implements DataGroup {
	SEO_AND_PPC_ANALYSIS, ORGANIC_TRAFFIC, KEYWORD_DIFFICULTY, GOOGLE_SEARCH_CONSOLE;

	@Override
	public String getId() {
		return name().toLowerCase(Locale.ROOT);
	}
}
