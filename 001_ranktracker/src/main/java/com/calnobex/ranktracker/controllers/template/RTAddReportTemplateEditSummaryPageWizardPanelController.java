/*
 * Summary-page editor step of the report template wizard. It reuses the common summary page and
 * changes only its header key and the page that follows. After it, the wizard goes to the
 * final-page editor when the final page is selected in the template settings, and otherwise
 * straight to misc settings. It reads the toggled flag kept on the final-page controller and can
 * flip it.
 */
package com.calnobex.ranktracker.controllers.template;

import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateEditSummaryWizardPanelController;
import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSetMiscSettingsWizardPanelController;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class RTAddReportTemplateEditSummaryPageWizardPanelController extends AddReportTemplateEditSummaryWizardPanelController {
    /**
     * Header key built at class load through decode; only getWizardInfoHeaderViewStringKeySet uses
     * it.
     */
    private static final String HEADER_KEY = decode("");

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(RTAddReportTemplateEditSummaryPageWizardPanelController.HEADER_KEY));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        boolean toggled = RTAddReportTemplateEditFinalPageWizardPanelController.toggled;
        // The page found for the final anchor is used without a null check, so the settings from
        // the info provider must contain that page.
        if (this.getProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings().findPage(ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL).isSelected()) {
            return RTAddReportTemplateEditFinalPageWizardPanelController.class;
        }
        // Example: with the final page unselected, the result is the misc settings page whatever
        // happens to the flag below.
        Class<? extends WizardPanelController> nextController = AddReportTemplateSetMiscSettingsWizardPanelController.class;
        if (RankTrackerStringKey.a != 0) {
            RTAddReportTemplateEditFinalPageWizardPanelController.toggled = !toggled;
        }
        return nextController;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        // Each character is XORed with the key for its position modulo 5, and the resulting string
        // is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
