/*
 * Puts a localized header above the inherited search engine chooser and, on each refresh, sets its
 * text from the number of keywords in the import settings.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

/** The search engines to check, under a header telling how many keywords will be checked. */
public class SelectSearchEnginesHeaderEntityChooserPanelController extends RankTrackerSelectSearchEnginesPanelController {
    private final LocalizedLabel header = new LocalizedLabel();

    @Override
    protected void initController() {
        // super runs first so the inherited view exists before the header is placed at its north
        // edge.
        super.initController();
        getView().add(header, BorderLayout.NORTH);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        int count = getNotNullProvider(ImportKeywordsInfoProvider.class).getImportKeywordsSettings().getImportKeywords().size();
        // The count goes into an extension of the base key under the name _count, so the localized
        // text can include it; 12 import keywords pass 12.
        header.setKey(new RankTrackerStringKey("dialog.checkRankings.keywords").createExtension(new StringKeyStorage.Fixed("_count", count)));
    }
}
