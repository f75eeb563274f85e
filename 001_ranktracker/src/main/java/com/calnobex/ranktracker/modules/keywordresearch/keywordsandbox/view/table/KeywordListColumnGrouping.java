/*
 * Assigns the keyword list table's column identifiers to four KeywordsColumnsCategory groups. The
 * constructor names KEYWORD_INFO to the base class, and buildGroups fills the map supplied by
 * CommonColumnGrouping. The identifiers are plain strings, so they must match the table's column
 * identifiers exactly, including AVG_RANK, which has no _COLUMN suffix.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.application.gui.ctable.column.CommonColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsColumnsCategory;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class KeywordListColumnGrouping extends CommonColumnGrouping {

	public KeywordListColumnGrouping() {
		super(KeywordsColumnsCategory.KEYWORD_INFO);
	}

	/**
	 * Each put replaces any list already stored under that category. The Arrays.asList lists are
	 * fixed-size.
	 */
	protected void buildGroups(Map<IColumnCategory, List<String>> columnInfoMap) {
		columnInfoMap.put(KeywordsColumnsCategory.KEYWORD_INFO, Arrays.asList(
				"KEYWORD_COLUMN",
				"KEYWORD_DIFFICULTY_COLUMN",
				"FOUND_IN_COLUMN",
				"TAGS_COLUMN"
		));

		columnInfoMap.put(KeywordsColumnsCategory.SEO_ANALYSIS, Arrays.asList(
				"NUMBER_OF_SEARCHES_COLUMN",
				"COMPETITION_COLUMN",
				"KEI_COLUMN",
				"EXPECTED_VISITS_COLUMN",
				"KEYWORD_LENGTH_COLUMN"
		));

		columnInfoMap.put(KeywordsColumnsCategory.PPC_ANALYSIS, Arrays.asList(
				"COST_PER_CLICK_COLUMN",
				"EXPECTED_AD_CLICKS_COLUMN",
				"ESTIMATED_PPC_COLUMN"
		));

		columnInfoMap.put(KeywordsColumnsCategory.GOOGLE_SEARCH_CONSOLE, Arrays.asList(
				"CLICKS_COLUMN",
				"IMPRESSIONS_COLUMN",
				"CTR_COLUMN",
				"AVG_RANK"
		));
	}
}
