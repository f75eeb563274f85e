/*
 * Wizard page that runs CheckKeywordDifficultyOperationPanelController, passed by class to the
 * operation wizard base, with a header from HEADER_KEY. Moving forward leads to
 * CheckKeywordDifficultyCompleteWizardPanelController, a summary page that does not allow stepping
 * back to this one.
 */
package com.calnobex.ranktracker.controllers.keyworddifficulty;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class CheckKeywordDifficultyOperationWizardPanelController extends OperationWizardPanelController<CheckKeywordDifficultyOperationPanelController> {
    private static final String HEADER_KEY;

    // XOR-decodes the header string key
    static {
        char[] chars = "".toCharArray();
        int[] mask = {81, 95, 121, 102, 19};
        for (int i = 0; i < chars.length; i++) {
            // Each character uses mask[i % 5]; for index 7 that is mask[2], which is 121.
            chars[i] = (char) (chars[i] ^ mask[i % 5]);
        }
        HEADER_KEY = new String(chars).intern();
    }

    public CheckKeywordDifficultyOperationWizardPanelController() {
        super(CheckKeywordDifficultyOperationPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The next page is fixed: the summary page reads the results that this page's operation
        // leaves on the wizard dialog.
        return CheckKeywordDifficultyCompleteWizardPanelController.class;
    }
}
