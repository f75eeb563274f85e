/*
 * Edits the project's Wordstat keyword-collector settings: a login, a password and a search
 * operator, all kept on the current RankTrackerProject's ProjectKeywordCollectorsSettings.
 * createView builds the view and attaches a checkbox listener; refreshData copies the settings
 * into the view and collectData copies them back, so both need createView to have run first. An
 * unchecked advanced-operators box is saved as YandexSearchOperator.NONE, and a stored NONE clears
 * the box and disables the operator combo.
 */
package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.YandexSearchOperator;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.props.YandexWordstatSettingsPanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class YandexWordstatSettingsPanelController extends PanelController {
    /**
     * Set only in createView and null before that; refreshData, collectData and the listener all
     * depend on it.
     */
    private YandexWordstatSettingsPanelView view;

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        this.view = new YandexWordstatSettingsPanelView();
        // The listener keeps the combo's enabled state in step with the checkbox while the user
        // edits, and nothing is written to the settings until collectData.
        this.view.getUseAdvancedOperatorsCheckBox().addActionListener(new UseAdvancedOperatorsListener(this));
        return this.view;
    }

    @Override
    protected void refreshData() {
        final ProjectKeywordCollectorsSettings keywordCollectorsSettings = this.getKeywordCollectorsSettings();
        this.view.getLoginTextField().setText(keywordCollectorsSettings.getWordstatEmail());
        this.view.getPasswordTextField().setText(keywordCollectorsSettings.getWordstatPassword());
        final YandexSearchOperator wordstatSearchOperator = keywordCollectorsSettings.getWordstatSearchOperator();
        // NONE counts as off, so the box is ticked and the combo enabled only for any other
        // operator; the combo still selects the stored item, NONE included.
        this.view.getUseAdvancedOperatorsCheckBox().setSelected(wordstatSearchOperator != YandexSearchOperator.NONE);
        this.view.getOperatorsComboBox().setEnabled(wordstatSearchOperator != YandexSearchOperator.NONE);
        this.view.getOperatorsComboBox().setSelectedItem(wordstatSearchOperator);
    }

    @Override
    protected void collectData() {
        final ProjectKeywordCollectorsSettings keywordCollectorsSettings = this.getKeywordCollectorsSettings();
        keywordCollectorsSettings.setWordstatEmail(this.view.getLoginTextField().getText());
        keywordCollectorsSettings.setWordstatPassword(this.view.getPasswordTextField().getText());
        keywordCollectorsSettings.setWordstatSearchOperator(this.selectedSearchOperator());
    }

    private YandexSearchOperator selectedSearchOperator() {
        // While the box is unchecked, the combo's selection is ignored: checked with some operator
        // selected saves that operator, and unchecked saves NONE whatever the combo shows.
        return this.view.getUseAdvancedOperatorsCheckBox().isSelected() ? ((YandexSearchOperator)this.view.getOperatorsComboBox().getSelectedItem()) : YandexSearchOperator.NONE;
    }

    private ProjectKeywordCollectorsSettings getKeywordCollectorsSettings() {
        // Fetched again on every call rather than cached, and the cast requires the provided
        // project to be a RankTrackerProject.
        return ((RankTrackerProject)this.getProvider(ProjectInfoProvider.class).getProject()).getProjectKeywordCollectorSettings();
    }

    /**
     * A static package-level accessor that lets the nested listener read the private view field.
     */
    static YandexWordstatSettingsPanelView getView(final YandexWordstatSettingsPanelController yandexWordstatSettingsPanelController) {
        return yandexWordstatSettingsPanelController.view;
    }

    static class UseAdvancedOperatorsListener implements ActionListener {
        private final YandexWordstatSettingsPanelController controller;

        UseAdvancedOperatorsListener(YandexWordstatSettingsPanelController controller) {
            this.controller = controller;
        }

        public void actionPerformed(ActionEvent e) {
            YandexWordstatSettingsPanelView view = getView(controller);
            // Only changes whether the combo is enabled; the selected operator and the stored
            // settings are left untouched.
            view.getOperatorsComboBox().setEnabled(view.getUseAdvancedOperatorsCheckBox().isSelected());
        }
    }
}
