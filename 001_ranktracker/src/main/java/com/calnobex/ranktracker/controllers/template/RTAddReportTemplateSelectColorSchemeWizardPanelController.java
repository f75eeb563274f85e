/*
 * Color scheme step of the report template wizard, built on the common CSS selection page with its
 * own string key. Its next page is chosen from the template pages the user selected: the summary
 * editor first, then the final-page editor, then misc settings.
 */
package com.calnobex.ranktracker.controllers.template;

import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSelectCSSWizardPanelController;
import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSetMiscSettingsWizardPanelController;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

public class RTAddReportTemplateSelectColorSchemeWizardPanelController extends AddReportTemplateSelectCSSWizardPanelController {
    
    public RTAddReportTemplateSelectColorSchemeWizardPanelController() {
        // The key is a static field set at class load, before any instance exists, so it is ready
        // when the constructor passes it to the base page.
        super(stringKey);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The dialog controller is fetched by its concrete class because it holds the settings
        // that the type page stored.
        RankTrackerAddReportTemplateWizardDialogController provider = getProvider(RankTrackerAddReportTemplateWizardDialogController.class);
        ReportTemplateGeneratorSettings settings = provider.getReportTemplateGeneratorSettings();
        // The checks run in this order, so with both summary and final selected the summary editor
        // comes next, and the summary page then routes on to the final-page editor. Example:
        // summary off and final on gives the final-page editor.
        if (settings.findPage(ReportTemplateGeneratorSettings.ANCHOR_PAGE_SUMMARY).isSelected()) {
            return RTAddReportTemplateEditSummaryPageWizardPanelController.class;
        }

        if (settings.findPage(ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL).isSelected()) {
            return RTAddReportTemplateEditFinalPageWizardPanelController.class;
        }
        
        // Reached when neither page is selected, so both editing steps are skipped.
        return (Class<? extends WizardPanelController>) AddReportTemplateSetMiscSettingsWizardPanelController.class;
    }

    private static final String stringKey = decode("");

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        // XORs each character with one of five keys chosen by position modulo 5, then interns the
        // result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
