/*
 * Holds the state the rank import wizard shares between its steps: besides what ImportCSVSettings
 * keeps, it holds the check date and the search engine column groups. The mapping step stores the
 * groups and CollectDataWorker reads them. refreshData clears both fields after the base refresh,
 * so a new run starts without them.
 */
package com.calnobex.ranktracker.controllers.imports;

import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSettings;
import com.calnobex.ranktracker.modules.imports.data.ImportedKeyword;
import com.calnobex.ranktracker.modules.imports.data.SearchEngineImportData;
import com.calnobex.ranktracker.util.RankTrackerImportStringKey;

import java.util.Date;
import java.util.List;

public class ImportRanksCSVWizardDialogController extends ImportCSVSettings<ImportedKeyword> {

	public ImportRanksCSVWizardDialogController() {
		// Passes the file panel class, a localized key and a settings name to the base; both
		// strings are set during class initialization, before this constructor can run.
		super(ImportRanksCSVFilePanelController.class, new RankTrackerImportStringKey(DIALOG_STRING_KEY), SETTINGS_NAME);
	}
	
	@Override
	protected void refreshData() {
		super.refreshData();
		// Cleared after the base refresh, so both stay null until a step sets them again, and
		// getSearchEnginesColumns returns null in between.
		checkDate = null;
		searchEnginesColumns = null;
	}
	
	private Date checkDate;
	
	/**
	 * Set by processCustomColumn in the mapping step; the list is kept as given, not copied.
	 */
	private List<SearchEngineImportData> searchEnginesColumns;

	public Date getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	public List<SearchEngineImportData> getSearchEnginesColumns() {
		return searchEnginesColumns;
	}

	public void setSearchEnginesColumns(List<SearchEngineImportData> searchEnginesColumns) {
		this.searchEnginesColumns = searchEnginesColumns;
	}
	
    private static final String DIALOG_STRING_KEY;
    private static final String SETTINGS_NAME;

    // XOR-decodes an embedded string with a five-value key
    private static String decode(String encoded) {
        // Same five-value XOR scheme as the other controllers, with its own key values.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        DIALOG_STRING_KEY = decode("");
        SETTINGS_NAME = decode("");
    }
}
