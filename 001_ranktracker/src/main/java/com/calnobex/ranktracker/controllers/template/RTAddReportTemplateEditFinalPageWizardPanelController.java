/*
 * Wizard page for editing the code of the report template's final page. It holds an afterword code
 * tab sub-controller and shows a plain border-layout panel. On validation it refuses to continue
 * while that tab's code text is empty, raising a localized error tied to the panel. After it, the
 * wizard always moves to the misc settings page. Its public static toggled flag is read by the
 * type-selection and summary pages, and the summary page can also change it.
 */
package com.calnobex.ranktracker.controllers.template;

import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateEditAfterwordCodeTabController;
import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateSetMiscSettingsWizardPanelController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

public class RTAddReportTemplateEditFinalPageWizardPanelController extends WizardPanelController {
    private LocalizedPanel finalPanel;
    /**
     * Static, so a single value is shared by every instance and by the other wizard pages that
     * read it; it starts false when the class loads.
     */
    public static boolean toggled=false;
    public static boolean b;

    protected void initController() throws Exception {
        // The code tab is registered as a sub-controller so that validate can fetch it by class
        // later; it needs no setup here.
        createSubController(AddReportTemplateEditAfterwordCodeTabController.class, new SubControllerProvider<AddReportTemplateEditAfterwordCodeTabController>() {
            public void initSubController(AddReportTemplateEditAfterwordCodeTabController controller) throws Exception {
            }
        });
    }

    protected LocalizedPanel createView() {
        // Kept in a field because validate anchors its error to this panel, so validate needs
        // createView to have run first.
        finalPanel = new LocalizedPanel(new BorderLayout());
        return finalPanel;
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey(RTAddReportTemplateEditFinalPageWizardPanelController.HEADER_KEY));
    }

    protected void refreshData() throws Exception {
    }

    protected void validate() throws ValidationException {
        AddReportTemplateEditAfterwordCodeTabController afterwordController = getSubController(AddReportTemplateEditAfterwordCodeTabController.class);
        String importantCodeText = afterwordController.getCodeText();
        // Only the code text is checked, and StringUtil.isEmpty decides what counts as empty; any
        // non-empty text passes.
        if (StringUtil.isEmpty(importantCodeText)) {
            // The message key goes through CommonsStringKey while the header key goes through
            // RankTrackerStringKey, so the two are looked up in different string sets.
            throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new CommonsStringKey(EMPTY_CODE_MESSAGE_KEY)), finalPanel);
        }
    }

    public Class<? extends WizardPanelController> getNextController() {
        return AddReportTemplateSetMiscSettingsWizardPanelController.class;
    }

    /**
     * Both keys are built in one array that the two fields below index into. This declaration must
     * stay above them, because static initializers run in textual order and the array would still
     * be null if declared later.
     */
    private static final String[] messageKeys =
            {decode(""), decode("")};

    private static final String EMPTY_CODE_MESSAGE_KEY = messageKeys[0];
    private static final String HEADER_KEY = messageKeys[1];

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        // Uses the same position-keyed XOR scheme as the other pages, with this class's own five
        // keys, and interns the result.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
