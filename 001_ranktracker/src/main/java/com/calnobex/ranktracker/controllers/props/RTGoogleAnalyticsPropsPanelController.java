/*
 * Extends the shared Google Analytics properties panel with an AdWords account section. Its email
 * and password either mirror the Analytics login or are entered separately. createView adds the
 * section to the inherited panel and hooks its checkbox to updateFields. refreshData loads the
 * checkbox state and stored credentials from the project's keyword-collector settings, then calls
 * updateFields. collectData writes the checkbox, email and password back. updateFields keeps the
 * section consistent with the Analytics login field each time it runs.
 */
package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsPropsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.props.GoogleAdwordsAccountSettingsPanelView;
import com.jgoodies.forms.layout.CellConstraints;

public class RTGoogleAnalyticsPropsPanelController extends GoogleAnalyticsPropsPanelController {
    private GoogleAdwordsAccountSettingsPanelView accountSettingsPanelView;

    protected LocalizedPanel createView() {
        // super.createView must run first because it builds panelView, whose builder receives the
        // new section.
        super.createView();
        accountSettingsPanelView = new GoogleAdwordsAccountSettingsPanelView();
        // Placed at column 1, row 17, spanning 4 columns of the inherited form layout.
        panelView.getBuilder().add(accountSettingsPanelView, new CellConstraints().xyw(1, 17, 4));
        // Each toggle re-runs updateFields, so mirroring or unmirroring shows at once.
        accountSettingsPanelView.getUseAnalyticsSettingsCheckBox().addActionListener(new UseAnalyticsSettingsListener(this));
        return panelView;
    }

    /**
     * Updates the AdWords account fields according to the "use analytics settings" checkbox
     */
    @Override
    protected void updateFields() {
        int flag = RankTrackerPropsTreeViewController.b;
        super.updateFields();
        LocalizedCheckBox checkBox = accountSettingsPanelView.getUseAnalyticsSettingsCheckBox();
        boolean selected = checkBox.isSelected();
        LocalizedTextField emailTextField = accountSettingsPanelView.getAdwordsEmailField();
        LocalizedPasswordField passwordTextField = accountSettingsPanelView.getAdwordsPasswordField();

        String email = panelView.getLoginTextField().getText();
        boolean emailEmpty = StringUtil.isEmpty(email);
        // Mirroring can be switched on only while the Analytics login holds text.
        checkBox.setEnabled(!emailEmpty);
        if (selected) {
            // A checked box with an empty login is unchecked, since there is nothing to mirror.
            if (emailEmpty) {
                checkBox.setSelected(false);
                if (flag != 0) {
                    emailTextField.setText(email);
                    passwordTextField.setText(panelView.getPasswordTextField().getText());
                }
            } else {
                // Copies the Analytics login and password into the AdWords fields.
                emailTextField.setText(email);
                passwordTextField.setText(panelView.getPasswordTextField().getText());

            }
            // With a non-empty login the mirrored fields become read-only; with an empty one they
            // stay editable.
            emailTextField.setEditable(emailEmpty);
            passwordTextField.setEditable(emailEmpty);
            // When flag is zero a checked box finishes here. Otherwise, and for an unchecked box,
            // both fields are made editable below.
            if (flag == 0) {
                return;
            }
        }
        // Unchecked box: the AdWords credentials are typed separately.
        emailTextField.setEditable(true);
        passwordTextField.setEditable(true);
    }

    @Override
    protected void refreshData() throws Exception {
        super.refreshData();

        ProjectInfoProvider infoProvider = getProvider(ProjectInfoProvider.class);
        RankTrackerProject project = (RankTrackerProject) infoProvider.getProject();
        ProjectKeywordCollectorsSettings settings = project.getProjectKeywordCollectorSettings();

        // This value is unboxed twice below, so a null from settings throws NullPointerException.
        Boolean useAnalyticsAccount = settings.isUseAnalyticsAccount();
        accountSettingsPanelView.getUseAnalyticsSettingsCheckBox().setSelected(useAnalyticsAccount);

        LocalizedTextField emailField = accountSettingsPanelView.getAdwordsEmailField();
        LocalizedPasswordField passwordField = accountSettingsPanelView.getAdwordsPasswordField();
        // Stored credentials are loaded only when not mirroring; when mirroring, updateFields
        // fills the fields from the Analytics login instead.
        if (!useAnalyticsAccount) {
            emailField.setText(settings.getAdwordsEmail());
            passwordField.setText(settings.getAdwordsPassword());
            emailField.setEditable(true);
            passwordField.setEditable(true);
        }
        // Runs last, so the checkbox state and field editability reflect both the loaded settings
        // and the login set by super.refreshData.
        updateFields();
    }

    @Override
    protected void collectData() {
        super.collectData();
        ProjectInfoProvider infoProvider = getProvider(ProjectInfoProvider.class);
        RankTrackerProject project = (RankTrackerProject) infoProvider.getProject();
        ProjectKeywordCollectorsSettings settings = project.getProjectKeywordCollectorSettings();

        // The field texts are saved even while mirroring, so the stored email and password then
        // equal the Analytics login that updateFields copied.
        settings.setUseAnalyticsAccount(accountSettingsPanelView.getUseAnalyticsSettingsCheckBox().isSelected());
        settings.setAdwordsEmail(accountSettingsPanelView.getAdwordsEmailField().getText());
        settings.setAdwordsPassword(accountSettingsPanelView.getAdwordsPasswordField().getText());
    }


    /** Follows the "use analytics settings" check box. */
    static class UseAnalyticsSettingsListener implements java.awt.event.ActionListener {
        /**
         * Held so that each checkbox action can call back into the controller's updateFields.
         */
        private final RTGoogleAnalyticsPropsPanelController controller;

        UseAnalyticsSettingsListener(RTGoogleAnalyticsPropsPanelController controller) {
            this.controller = controller;
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            controller.updateFields();
        }
    }
}
