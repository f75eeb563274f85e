/*
 * Supplies default settings for each keyword data group. The search engines given to the
 * constructor are used only for keyword difficulty settings.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

/**
 * Default data-group settings: every part selected, keyword difficulty for the first given engine.
 */
public class KeywordDataGroupPredefinedSettingsFactory implements DataGroupPredefinedSettingsFactory<KeywordDataGroup> {

	/**
	 * Kept as given; the keyword difficulty settings get a view of this list, not a copy.
	 */
	private final List<SearchEngineType> searchEngines;

	public KeywordDataGroupPredefinedSettingsFactory(List<SearchEngineType> searchEngines) {
		this.searchEngines = searchEngines;
	}

	@Override
	public DataGroupSettings createPredefinedSettings(KeywordDataGroup dataGroup) {
		switch (dataGroup) {
			case SEO_AND_PPC_ANALYSIS:
				return new SeoAndPpcAnalysisDataGroupSettings();
			case ORGANIC_TRAFFIC:
				return new OrganicTrafficDataGroupSettings();
			case KEYWORD_DIFFICULTY:
				// For example, three engines give a one-element view holding the first engine, and
				// no engines give an empty list.
				return new KeywordDifficultyDataGroupSettings(searchEngines.subList(0, Math.min(1, searchEngines.size())));
			default:
				// GOOGLE_SEARCH_CONSOLE, the only constant without a case, gets null.
				return null;
		}
	}
}
