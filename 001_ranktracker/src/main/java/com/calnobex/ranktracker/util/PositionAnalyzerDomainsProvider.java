package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.util.PositionAnalyzerDomainInfo;

import java.util.Map;

/**
 * Gives the domains whose positions are looked for, the project's first.
 */
public interface PositionAnalyzerDomainsProvider {

    Map<UnicodeURL, PositionAnalyzerDomainInfo> getDomains(String keyword, SearchEngineType searchEngineType);
}
