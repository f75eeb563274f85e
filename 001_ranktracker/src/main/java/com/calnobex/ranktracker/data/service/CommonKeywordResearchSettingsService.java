/*
 * Keeps the keyword research settings shared by all modules in the project's research settings
 * map, under the key "common". A read creates defaults there on first use: tracked keywords not
 * excluded, no negative keywords, and Google as the difficulty engine. Each update builds a new
 * record from the current one with one value changed, replaces the map entry, and marks the
 * project modified.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ICommonKeywordResearchSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The settings shared by all keyword research modules, kept in the project. */
public class CommonKeywordResearchSettingsService {
	private final RankTrackerProject project;

	public CommonKeywordResearchSettingsService(RankTrackerProject project) {
		this.project = project;
	}

	public ICommonKeywordResearchSettings getCommonSettings() {
		// The default is stored in the map on first read; only the two update methods mark the
		// project modified.
		return (ICommonKeywordResearchSettings) project.getKeywords().getResearchSettings().computeIfAbsent("common",
				name -> new CommonSettings(false, new ArrayList<>(), SearchEngineList.GOOGLE.getType()));
	}

	public void updateKeywordDifficultySearchEngineType(SearchEngineType type) {
		ICommonKeywordResearchSettings s = getCommonSettings();
		// The negative keywords are copied into a new ArrayList, so the old and new records do not
		// share one list.
		project.getKeywords().getResearchSettings().put("common", new CommonSettings(s.excludeTrackedKeywords(), new ArrayList<>(s.getNegativeKeywords()), type.getType()));
		project.setModified(true);
	}

	public void updateExcludeTrackedKeywords(boolean exclude) {
		// The cast reaches the stored engine id as text instead of resolving it through the engine
		// list and turning it back into an id.
		CommonSettings s = (CommonSettings) getCommonSettings();
		project.getKeywords().getResearchSettings().put("common", new CommonSettings(exclude, new ArrayList<>(s.getNegativeKeywords()), s.searchEngineType()));
		project.setModified(true);
	}

	/** The search engine is kept by its id. */
	private record CommonSettings(boolean excludeTrackedKeywords, ArrayList<String> negativeKeywords, String searchEngineType)
			implements ICommonKeywordResearchSettings, Serializable {
		public List<String> getNegativeKeywords() {
			return negativeKeywords;
		}

		public SearchEngineType getKeywordDifficultySearchEngineType() {
			// Resolves the stored id through the engine list on each call, so the result follows
			// that list's current entries.
			return SearchEngineList.getInstance().get(searchEngineType);
		}
	}
}
