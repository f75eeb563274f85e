package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.io.searchengine.captcha.ISearchEnginesAPIKeys;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** Stand-in for the maker's framework: settings a search engine is queried with. */
public interface ISearchEngineSettings {
	HumanEmulationSettings getHumanEmulationSettings();

	ISearchEnginesAPIKeys getSearchEnginesAPIKeys();

	boolean isAllowQueryAutoCorrect();
}
