package com.calnobex.commons.io.searchengine.searchengines.data;

import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** Stand-in for the maker's framework: how queries imitate a person; the local page index needs none, so it holds nothing. */
public class SearchEngineHumanEmulationStrategyImpl extends HumanEmulationSettings {
	public static class Builder {
		public SearchEngineHumanEmulationStrategyImpl build() {
			return new SearchEngineHumanEmulationStrategyImpl();
		}
	}
}
