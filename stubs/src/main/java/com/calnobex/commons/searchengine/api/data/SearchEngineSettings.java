package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.io.searchengine.captcha.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** Stand-in for the maker's framework: plain search engine settings. */
public class SearchEngineSettings implements ISearchEngineSettings {
	private final HumanEmulationSettings humanEmulationSettings;
	private final ISearchEnginesAPIKeys apiKeys;
	private final boolean allowQueryAutoCorrect;

	public SearchEngineSettings(HumanEmulationSettings humanEmulationSettings, ISearchEnginesAPIKeys apiKeys) {
		this(humanEmulationSettings, apiKeys, false);
	}

	public SearchEngineSettings(HumanEmulationSettings humanEmulationSettings, ISearchEnginesAPIKeys apiKeys, boolean allowQueryAutoCorrect) {
		this.humanEmulationSettings = humanEmulationSettings;
		this.apiKeys = apiKeys;
		this.allowQueryAutoCorrect = allowQueryAutoCorrect;
	}

	public HumanEmulationSettings getHumanEmulationSettings() {
		return humanEmulationSettings;
	}

	public ISearchEnginesAPIKeys getSearchEnginesAPIKeys() {
		return apiKeys;
	}

	public boolean isAllowQueryAutoCorrect() {
		return allowQueryAutoCorrect;
	}
}
