/*
 * Keyword-adding panel controller that hands the base class the project's tracked keyword queries
 * and extends its validation with a license check. The check adds the number of tracked keywords
 * to the number of lines in the input area. If the license does not allow that total, it shows the
 * change-license message, closes the window and throws, so the add does not go ahead.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractAddKeywordPanelController;

import java.util.List;
import java.util.stream.Collectors;

public class AddKeywordMapPanelController extends AbstractAddKeywordPanelController {

    @Override
    protected List<String> getProjectKeywords() {
        // Each tracked keyword contributes its query with surrounding whitespace removed, in the
        // order of the tracked list.
        return getTrackedKeywordList().stream()
                .map(keyword -> keyword.getQuery().trim())
                .collect(Collectors.toList());
    }

    @Override
    protected void validate() throws ValidationException {
        // Base validation runs first, so the license check is reached only when that passes.
        super.validate();
        // The line count of the input area is taken as the number added. For example, 90 tracked
        // keywords plus 15 entered lines gives 105 checked against the limit.
        validateLicenceKeywordLimit(getTrackedKeywordList().size(), panelView.getKeywordsListArea().getLines().size());
    }

    private void validateLicenceKeywordLimit(int projectKeywordsCount, int addedKeywordsCount) throws LocalizedValidationException {
        ApplicationControllerImpl<?> applicationController = (ApplicationControllerImpl<?>) this.getApplicationController();
        RankTrackerLicenseType licenseType = (RankTrackerLicenseType) applicationController.getLicenseType();

        int totalKeywords = projectKeywordsCount + addedKeywordsCount;
        // The message is built from the license's keyword limit and receives the total, so it can
        // show both numbers.
        if (!licenseType.isAllowed(RankTrackerLicenseType.ADD_KEYWORDS, totalKeywords)) {
            LicenseTypeUtils.showChangeLicenseMessage(licenseType, RankTrackerLicenseType.ADD_KEYWORDS,
                    this.getParent(),
                    RankTrackerLicenseType.ADD_KEYWORDS.getStringKey()
                            .createExtension(new StringKeyStorage.Fixed("_keywordsLimit", licenseType.getKeywordsLimit())),
                    null,
                    totalKeywords);
            // The window is closed before throwing, so the dialog does not stay open behind the
            // license message.
            this.getWindowController().close();
            throw new LocalizedValidationException(null);
        }
    }
}
