/*
 * Holds the search engines a keyword difficulty update covers, as a data group setting. Both
 * constructors copy into a fresh ArrayList. The single-engine form therefore stays mutable, and
 * later changes to the caller's list do not reach this object.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search engines keyword difficulty is updated for.
 */
public class KeywordDifficultyDataGroupSettings implements DataGroupSettings {

	private final List<SearchEngineType> selectedSearchEngines;

	public KeywordDifficultyDataGroupSettings(List<SearchEngineType> selectedSearchEngines) {
		this.selectedSearchEngines = new ArrayList<>(selectedSearchEngines);
	}

	public KeywordDifficultyDataGroupSettings(SearchEngineType searchEngineType) {
		this(Collections.singletonList(searchEngineType));
	}

	public List<SearchEngineType> getSelectedSearchEngines() {
		return selectedSearchEngines;
	}

	public void setSelectedSearchEngines(List<SearchEngineType> searchEngines) {
		// Clears before copying, so the argument must not be the list the getter returns.
		selectedSearchEngines.clear();
		selectedSearchEngines.addAll(searchEngines);
	}
}
