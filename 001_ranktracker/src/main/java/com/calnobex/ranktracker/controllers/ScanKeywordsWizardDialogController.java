/*
 * Dialog controller for the keyword scanning wizard. By default it opens on the search engine
 * selection step and uses TITLE_SELECTED as its title. On refresh it checks the first import
 * settings entry, and when search engines are already set there, the wizard starts at the scan
 * step instead.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ScanKeywordsWizardDialogController extends ChangeKeywordsWizardDialogController {

    private static final String[] stringKeys = new String[]{"".intern(), "".intern(), "".intern(), "".intern()};
    public static final RankTrackerStringKey TITLE_SELECTED = new RankTrackerStringKey(stringKeys[1]);
    public static final RankTrackerStringKey TITLE_TABLE = new RankTrackerStringKey(stringKeys[2]);
    public static final RankTrackerStringKey TITLE_ALL = new RankTrackerStringKey(stringKeys[3]);

    public ScanKeywordsWizardDialogController() {
        super(SelectSeachEnginesWizardPanelController.class, TITLE_SELECTED, stringKeys[0]);
    }

    @Override
    protected void refreshData() throws Exception {
        // Only element 0 is checked. An empty array or a null element throws, and the catch block
        // passes that exception on unchanged.
        ImportKeywordsSettings[] importKeywordsSettings = this.getImportKeywordsSettings();
        try {
            if (importKeywordsSettings[0].getSearchEngines() != null) {
                this.setFirstController(ScanKeywordPositionWizardPanelController.class);
            }
        } catch (Exception e) {
            throw e;
        }
    }
}
