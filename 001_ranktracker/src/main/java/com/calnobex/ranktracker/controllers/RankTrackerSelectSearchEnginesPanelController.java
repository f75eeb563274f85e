/*
 * Binds the shared search engine selection panel to the wizard's ImportKeywordsSettings. A row
 * counts as selected when its engine is in the settings' list, and the collected selection
 * replaces that list.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEnginesPanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;

import java.util.List;

/** The search engines a keyword wizard works with, kept in its ImportKeywordsSettings. */
public class RankTrackerSelectSearchEnginesPanelController extends SelectSearchEnginesPanelController {
    @Override
    protected SelectableTableModel.IsSelectedRecord<SearchEngineType> getIsSelectedRecord() {
        List<SearchEngineType> searchEngines = getImportKeywordsSettings().getSearchEngines();
        // The predicate holds the list object returned at this moment. It sees later edits to that
        // list, but not a different list set afterwards through setSearchEngines.
        return searchEngines::contains;
    }

    @Override
    public void collectSelectedSearchEngines(List<SearchEngineType> searchEngines) {
        getImportKeywordsSettings().setSearchEngines(searchEngines);
    }

    private ImportKeywordsSettings getImportKeywordsSettings() {
        return getNotNullProvider(ImportKeywordsInfoProvider.class).getImportKeywordsSettings();
    }
}
