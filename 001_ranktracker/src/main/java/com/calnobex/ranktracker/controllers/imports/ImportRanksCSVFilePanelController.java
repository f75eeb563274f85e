/*
 * First step of the CSV rank import wizard: the base file panel does the work with settings built
 * from ImportCSVFileSettings(null). This class only names the next step, the separator and column
 * mapping panel, and supplies the header text key.
 */
package com.calnobex.ranktracker.controllers.imports;

import com.calnobex.commons.application.modules.csv.controllers.ImportCSVFilePanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerImportStringKey;

public class ImportRanksCSVFilePanelController extends ImportCSVFilePanelController {

	public ImportRanksCSVFilePanelController() {
		// The settings object is created once per controller instance and given to the base class.
		super(new ImportCSVFileSettings(null));
	}
	
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return ImportCSVSeparatorRanksPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The key text comes from stringKey, which is set during class initialization, so it is
		// ready before any instance exists.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerImportStringKey(stringKey));
	}

    private static final String stringKey;

    // XOR-decodes an embedded string with a five-value key
    private static String decode(String encoded) {
        // XORs each char with a key value picked by its index modulo 5, so decoding the output
        // again gives back the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        stringKey = decode("");
    }
}
