package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** Stand-in for the maker's framework: search engine settings for a project, with the application's API keys. */
public class SearchEngineSettings extends com.calnobex.commons.searchengine.api.data.SearchEngineSettings {
	public SearchEngineSettings(SearchEngineHumanEmulationStrategy strategy, Project project) {
		this(strategy, null, project);
	}

	public SearchEngineSettings(SearchEngineHumanEmulationStrategy strategy, SearchEnginesAPIKeys apiKeys, Project project) {
		super(new HumanEmulationSettings(), apiKeys);
	}
}
