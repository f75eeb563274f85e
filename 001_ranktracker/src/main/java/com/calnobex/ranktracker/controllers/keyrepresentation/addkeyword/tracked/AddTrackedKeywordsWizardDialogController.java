/*
 * Dialog that runs the add-tracked-keywords wizard, starting at
 * AddTrackedKeywordWizardPanelController with its title taken from TITLE_KEY. Its constructor
 * inverts the static AddTrackedKeywordPanelController.trackedFlag whenever
 * RankTrackerStringKey.stringKeyFlag is true.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.tracked;

import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractKeywordsWizardDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class AddTrackedKeywordsWizardDialogController extends AbstractKeywordsWizardDialogController<Keyword> {
    private static final String TITLE_KEY;

    // XOR-decodes the title string key
    static {
        char[] chars = "".toCharArray();
        int[] mask = {39, 76, 40, 120, 60};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ mask[i % 5]);
        }
        TITLE_KEY = new String(chars).intern();
    }

    public AddTrackedKeywordsWizardDialogController() {
        super(AddTrackedKeywordWizardPanelController.class, new RankTrackerStringKey(TITLE_KEY));
        // The old value is captured before the check so that the write stores its inverse; each
        // such construction flips the flag once.
        boolean flag = AddTrackedKeywordPanelController.trackedFlag;
        if (RankTrackerStringKey.stringKeyFlag) {
            AddTrackedKeywordPanelController.trackedFlag = !flag;
        }
    }
}
