/*
 * Wizard page that hosts AddTrackedKeywordPanelController, whose class it passes to the container
 * base, and takes its header text from the HEADER_KEY resource key. Finishing is allowed from this
 * page, and moving forward leads to AddScanKeywordWizardPanelController.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.tracked;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AddScanKeywordWizardPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class AddTrackedKeywordWizardPanelController extends ContainerWizardPanelController<AddTrackedKeywordPanelController> {
    private static final String HEADER_KEY;

    // XOR-decodes the header string key
    static {
        char[] chars = "".toCharArray();
        int[] mask = {74, 85, 121, 97, 108};
        for (int i = 0; i < chars.length; i++) {
            // The mask repeats every five characters, so the character at index 6 is combined with
            // mask[1], which is 85.
            chars[i] = (char) (chars[i] ^ mask[i % 5]);
        }
        HEADER_KEY = new String(chars).intern();
    }

    public AddTrackedKeywordWizardPanelController() {
        super(AddTrackedKeywordPanelController.class);
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(HEADER_KEY));
    }

    @Override
    protected boolean isCanBeFinal(boolean lastPage) {
        // Returns true for both values of lastPage, so Finish is offered here even though a next
        // page is defined.
        return true;
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return AddScanKeywordWizardPanelController.class;
    }
}
