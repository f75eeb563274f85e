/*
 * Settings panel where the user turns keyword collectors on or off and picks one, editing the
 * collector type in the current project's keyword collector settings. refreshData copies the
 * stored type into the check box, the combo box and the embedded RTKEI settings card. collectData
 * writes the chosen type back, using NONE when collectors are off. Two listeners keep the card,
 * and the visibility of the type selection, in step with the controls while the user edits.
 * createView must run before either data method, because both use the view and card it creates.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.props.RTKEISettingsCardController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.props.SearchVolumePanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SearchVolumePanelController extends PanelController {
    /**
     * Assigned in createView and read by the nested helper classes through the static accessors.
     */
    private SearchVolumePanelView panelView;
    private RTKEISettingsCardController settingsCardController;

    protected LocalizedPanel createView() {
        this.panelView = new SearchVolumePanelView();
        // The view is assigned first because the card initializer adds the card's container to it
        // during this call.
        this.settingsCardController = this.createSubController(RTKEISettingsCardController.class, new SearchVolumeSettingsCardProvider(this));
        this.panelView.getKeywordCollectorsComboBox().addActionListener(new KeywordCollectorsComboBoxListener(this));
        this.panelView.getUseKeywordCollectorsCheckBox().addActionListener(new UseKeywordCollectorsCheckBoxListener(this));
        return this.panelView;
    }

    /**
     * These static accessors give the static nested classes access to the private fields of the
     * controller they were built with.
     */
    static SearchVolumePanelView getPanelView(SearchVolumePanelController x) {
        return x.panelView;
    }

    static RTKEISettingsCardController getSettingsCardController(SearchVolumePanelController x) {
        return x.settingsCardController;
    }

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        KeywordCollectorType keywordCollectorType = this.getRankTrackerProject().getProjectKeywordCollectorSettings().getKeywordCollectorType();
        try {
            // For NONE the combo selection is left untouched, so it keeps whatever item it held
            // before.
            if (KeywordCollectorList.NONE != keywordCollectorType) {
                this.panelView.getKeywordCollectorsComboBox().getModel().setSelectedItem(keywordCollectorType);
            }
        } catch (Exception e) {
            throw e;
        }

        // For example, a stored NONE clears the check box and hides the type selection, while any
        // other type checks the box and shows it.
        this.panelView.getUseKeywordCollectorsCheckBox().setSelected(KeywordCollectorList.NONE != keywordCollectorType);
        this.panelView.setVisibleTypeSelection(this.panelView.getUseKeywordCollectorsCheckBox().isSelected());
        this.settingsCardController.setKeywordCollectorType(keywordCollectorType);
        // Marks the card's data for refresh after its type has been changed.
        this.settingsCardController.invalidateData();
    }

    protected void collectData() {
        ProjectKeywordCollectorsSettings projectKeywordCollectorsSettings = this.getRankTrackerProject().getProjectKeywordCollectorSettings();
        KeywordCollectorType collectorType;
        // An unchecked box always stores NONE. A checked box stores the combo selection, unless
        // KeywordsPanelController.flowControlFlag is nonzero, in which case NONE is stored as
        // well.
        if (this.panelView.getUseKeywordCollectorsCheckBox().isSelected()) {
            collectorType = (KeywordCollectorType) this.panelView.getKeywordCollectorsComboBox().getSelectedItem();
            if (KeywordsPanelController.flowControlFlag != 0) {
                collectorType = KeywordCollectorList.NONE;
            }
        } else {
            collectorType = KeywordCollectorList.NONE;
        }

        projectKeywordCollectorsSettings.setKeywordCollectorType(collectorType);
    }

    private RankTrackerProject getRankTrackerProject() {
        ProjectInfoProvider infoProvider = this.getProvider(ProjectInfoProvider.class);
        // The cast fails with ClassCastException if the provider holds a project of another type.
        return (RankTrackerProject) infoProvider.getProject();
    }

    /**
     * Runs when the card sub-controller is created and places the card's container inside this
     * panel's view.
     */
    static class SearchVolumeSettingsCardProvider implements ControllerInitializer<RTKEISettingsCardController> {
        private final SearchVolumePanelController controller;

        SearchVolumeSettingsCardProvider(SearchVolumePanelController controller) {
            this.controller = controller;
        }

        public void initController(RTKEISettingsCardController cardController) {
            getPanelView(controller).add(cardController.getContainer());
        }
    }

    static class KeywordCollectorsComboBoxListener implements ActionListener {
        private final SearchVolumePanelController controller;

        KeywordCollectorsComboBoxListener(SearchVolumePanelController controller) {
            this.controller = controller;
        }

        public void actionPerformed(ActionEvent e) {
            // Pushes each new combo selection straight to the card, so the card shows the matching
            // settings before collectData stores anything.
            getSettingsCardController(controller).setKeywordCollectorType((KeywordCollectorType) getPanelView(controller).getKeywordCollectorsComboBox().getSelectedItem());
        }
    }

    static class UseKeywordCollectorsCheckBoxListener implements ActionListener {
        private final SearchVolumePanelController controller;

        UseKeywordCollectorsCheckBoxListener(SearchVolumePanelController controller) {
            this.controller = controller;
        }

        public void actionPerformed(ActionEvent e) {
            SearchVolumePanelView view = getPanelView(controller);
            // Only shows or hides the type selection; the stored collector type changes only in
            // collectData.
            view.setVisibleTypeSelection(view.getUseKeywordCollectorsCheckBox().isSelected());
        }
    }
}
