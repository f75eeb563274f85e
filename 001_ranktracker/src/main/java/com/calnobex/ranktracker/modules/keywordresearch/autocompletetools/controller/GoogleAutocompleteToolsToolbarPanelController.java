/*
 * Configures the autocomplete toolbar with language IDs taken from every Google search engine
 * type, defaulting to "en".
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

import java.util.List;
import java.util.stream.Collectors;

public class GoogleAutocompleteToolsToolbarPanelController extends AutocompleteToolsToolbarPanelController {

    /**
     * Built once when the class loads: search engine types are kept when their major type matches
     * Google, then mapped to language IDs with duplicates removed, so each language appears once
     * while keeping first-seen order.
     */
    private static final List<String> GOOGLE_COUNTRIES = SearchEngineList.getInstance().getSearchEngineTypes().stream()
            .filter(o -> o.getMajorType().getType().equals(MajorSearchEngineType.MajorType.GOOGLE.getType()))
            .map(SearchEngineType::getLanguageId).distinct().collect(Collectors.toList());

    public GoogleAutocompleteToolsToolbarPanelController() {
        super(GOOGLE_COUNTRIES, "en");
    }

}
