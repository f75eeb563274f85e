/*
 * First step of the report template wizard. The user picks a report type with radio buttons, and
 * collectData builds the matching settings object and stores it in the dialog controller, which
 * every later page reads. The nested sections page then shows one checkbox per page of those
 * settings and writes the ticks back into them. From here the flow goes to sections, then to color
 * scheme.
 */
package com.calnobex.ranktracker.controllers.template;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageDescriptionRO;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.data.KeywordRankingAndVisibilityReportTemplateGeneratorSettings;
import com.calnobex.ranktracker.data.KeywordRankingCompetitorsReportTemplateGeneratorSettings;
import com.calnobex.ranktracker.data.KeywordResearchReportTemplateGeneratorSettings;
import com.calnobex.ranktracker.data.KeywordTrafficReportTemplateGeneratorSettings;
import com.calnobex.ranktracker.data.RTNewStyleReportTemplateGeneratorSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.template.RTAddReportTemplateSelectTypeWizardPanelView;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import java.util.LinkedHashMap;
import java.util.Map;

public class RTAddReportTemplateSelectTypeWizardPanelController extends WizardPanelController {
    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(headerKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return RTAddReportTemplateSelectSectionsWizardPanelController.class;
    }
    /**
     * Built in createView; collectData reads the radio buttons through it.
     */
    private RTAddReportTemplateSelectTypeWizardPanelView typeView;
    private static final String headerKey = decode("");

    public RTAddReportTemplateSelectTypeWizardPanelController() {
    }

    protected LocalizedPanel createView() {
        typeView = new RTAddReportTemplateSelectTypeWizardPanelView();
        return typeView;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
    }

    /**
     * The radio buttons are checked in order: first, second, third. While the shared toggled flag
     * is false, the first selected button stores its settings and returns. If none of the three is
     * selected, or the flag is true, control falls through and keyword research settings are
     * stored.
     */
    protected void collectData() {
        boolean toggled = RTAddReportTemplateEditFinalPageWizardPanelController.toggled;
        RankTrackerAddReportTemplateWizardDialogController provider = this.getProvider(RankTrackerAddReportTemplateWizardDialogController.class);
        try {
            RTNewStyleReportTemplateGeneratorSettings templateGeneratorSettings;
            if (this.typeView.getFirstTypeRadioButton().isSelected()) {
                templateGeneratorSettings = new KeywordRankingAndVisibilityReportTemplateGeneratorSettings(true);
                if (!toggled) {
                    // Example: with the first button selected and the flag false,
                    // ranking-and-visibility settings are stored and nothing below runs.
                    provider.setReportTemplateGeneratorSettings(templateGeneratorSettings);
                    return;
                }
                RankTrackerStringKey.a++;
            }
            if (this.typeView.getSecondTypeRadioButton().isSelected()) {
                templateGeneratorSettings = new KeywordRankingCompetitorsReportTemplateGeneratorSettings();
                if (!toggled) {
                    provider.setReportTemplateGeneratorSettings(templateGeneratorSettings);
                    return;
                }
            }
            if (this.typeView.getThirdTypeRadioButton().isSelected()) {
                templateGeneratorSettings = new KeywordTrafficReportTemplateGeneratorSettings();
                if (!toggled) {
                    provider.setReportTemplateGeneratorSettings(templateGeneratorSettings);
                    return;
                }
            }
            // Reached only when no earlier branch returned.
            templateGeneratorSettings = new KeywordResearchReportTemplateGeneratorSettings();
            provider.setReportTemplateGeneratorSettings(templateGeneratorSettings);
        }
        catch (TagException e3) {
            // The settings constructors can throw TagException; it is wrapped as an unchecked
            // exception because collectData declares no checked exceptions.
            throw new RuntimeException(e3);
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        // Each character is XORed with the key for its position modulo 5, and the result is
        // interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /** Chooses which pages of the template's kind go into it. */
    public static class RTAddReportTemplateSelectSectionsWizardPanelController extends WizardPanelController {
        /**
         * A LinkedHashMap keeps the checkboxes in the order the pages were listed. Each page maps
         * straight to its box, so collectData can write back without looking anything up by name.
         */
        private final Map<PageDescriptionRO, JCheckBox> checkBoxes = new LinkedHashMap<>();

        @Override
        public Class<? extends WizardPanelController> getNextController() {
            return RTAddReportTemplateSelectColorSchemeWizardPanelController.class;
        }

        @Override
        protected void refreshData() {
            // The view is rebuilt from scratch on every refresh: old boxes are removed and the map
            // is cleared. Returning here after choosing a new type therefore shows only the pages
            // of the new settings.
            LocalizedPanel view = getView();
            view.removeAll();
            view.setLayout(new BoxLayout(view, BoxLayout.Y_AXIS));
            checkBoxes.clear();
            // getNotNullProvider is used because this page depends on the settings the type page
            // stored; each box starts ticked according to its page's current selection.
            for (PageDescriptionRO page : getNotNullProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings().getPages()) {
                JCheckBox checkBox = new JCheckBox(page.getName().getString(), page.isSelected());
                checkBoxes.put(page, checkBox);
                view.add(checkBox);
            }
        }

        @Override
        protected void collectData() {
            // Copies each tick back onto its page, so later pages that call
            // findPage(...).isSelected() see the user's choice.
            checkBoxes.forEach((page, checkBox) -> page.setSelected(checkBox.isSelected()));
        }
    }
}
