package com.calnobex.commons.application.modules.io.cache;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;

import java.io.IOException;

/**
 * Stand-in for the maker's framework: gives factor values of pages. The factors come from the maker's data services,
 * which need the data-service token; an unregistered licence gets none, so no value is given.
 */
public class FactorsCacheMap {
	private final IFactorSettings factorSettings;

	public FactorsCacheMap(IFactorSettings factorSettings, SearchEngineManager searchEngineManager) {
		this.factorSettings = factorSettings;
	}

	public Object get(UnicodeURL url, SearchEngineFactorType<?> type) throws IOException {
		factorSettings.getTokenHolder().getToken();
		throw new IOException("The " + type + " source can't be reached.");
	}
}
