/*
 * Final wizard page of the keyword difficulty check, hosting
 * CheckKeywordDifficultyCompletePanelController under a header from HEADER_KEY. It is reached from
 * the operation page. Its overrides block going back and name no following page.
 */
package com.calnobex.ranktracker.controllers.keyworddifficulty;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class CheckKeywordDifficultyCompleteWizardPanelController extends ContainerWizardPanelController<CheckKeywordDifficultyCompletePanelController> {
    private static final String HEADER_KEY;

    // XOR-decodes the header string key
    static {
        char[] chars = "".toCharArray();
        int[] mask = {47, 97, 75, 13, 2};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ mask[i % 5]);
        }
        HEADER_KEY = new String(chars).intern();
    }

    public CheckKeywordDifficultyCompleteWizardPanelController() {
        super(CheckKeywordDifficultyCompletePanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY));
    }

    @Override
    protected boolean canGoBack() {
        // Returning false blocks a return to the operation page once the check has run.
        return false;
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // A null next controller means the wizard has no page after this one.
        return null;
    }
}
