package com.calnobex.ranktracker.data.providers;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Set;

/** The landing pages to choose from and the keywords' current one; assigns the chosen page (null clears it) or each keyword's ranking URL. */
public interface LandingPagesSelectorProvider {
    Set<String> getLandingPages();

    String getSelectedLandingPage();

    SearchEngineType getSelectedSearchEngine();

    void assignLandingPage(UnicodeURL landingPage);

    void assignLandingPage(SearchEngineType searchEngineType);
}
