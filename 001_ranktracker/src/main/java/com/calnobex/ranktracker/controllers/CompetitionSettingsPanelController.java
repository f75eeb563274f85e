/*
 * Edits a project's competition settings, namely whether to fetch competitor counts and which
 * competition type to use, with a sub-controller showing the settings card for the chosen type.
 * refreshData copies the project's values into the view and the card controller, and collectData
 * writes the check box and combo selection back to the project. Between those calls two action
 * listeners keep the screen live: changing the type switches the card, and toggling the check box
 * shows or hides the competitor selection. The listeners and the card setup reach the controller's
 * private fields through static package-level accessors.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.props.CompetitionSettingsCardController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.props.CompetitionSettingsPanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CompetitionSettingsPanelController extends PanelController {
    private CompetitionSettingsPanelView view;

    private CompetitionSettingsCardController cardController;


    @Override
    protected LocalizedPanel createView() {
        view = new CompetitionSettingsPanelView();

        // The listeners hold the controller rather than the view and look up the view and card
        // controller on each event, so they use whatever those fields hold when the event fires.
        view.getCompetitionTypeComboBox().addActionListener(new CompetitionTypeChangeListener(this));
        view.getUseCompetitorsCheckBox().addActionListener(new UseCompetitorsChangeListener(this));

        return view;
    }

    @Override
    protected void initController() {
        // CompetitionCardSetup adds the card controller's container into this panel's view, so
        // view must already be set when this runs.
        cardController = createSubController(CompetitionSettingsCardController.class, new CompetitionCardSetup(this));
    }

    @Override
    protected void refreshData() throws Exception {
        RankTrackerProject project = getRankTrackerProject();

        view.getUseCompetitorsCheckBox().setSelected(project.isGetCompetitorsNumber());
        // Setting the combo selection can fire CompetitionTypeChangeListener, which passes the
        // type to the card controller; the explicit call below sets it either way.
        view.getCompetitionTypeComboBox().setSelectedItem(project.getCompetitionType());
        // JCheckBox.setSelected does not fire action events, so UseCompetitorsChangeListener won't
        // run here and the competitor section's visibility has to be applied directly.
        view.setVisibleCompetitorSelection(view.getUseCompetitorsCheckBox().isSelected());
        cardController.setCompetitionType(project.getCompetitionType());
        // Asks the card controller to reload only after its type has been set, so it reloads for
        // the project's stored type.
        cardController.invalidateData();
    }


    @Override
    protected void collectData() {
        RankTrackerProject project = getRankTrackerProject();
        project.setGetCompetitorsNumber(view.getUseCompetitorsCheckBox().isSelected());
        // The cast requires the combo box to hold only CompetitionType items; any other item
        // throws ClassCastException.
        project.setCompetitionType((CompetitionType) view.getCompetitionTypeComboBox().getSelectedItem());
    }

    private RankTrackerProject getRankTrackerProject() {
        return (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
    }

    // package access for the listener classes of this controller
    static CompetitionSettingsPanelView getPanelView(CompetitionSettingsPanelController controller) {
        return controller.view;
    }

    static CompetitionSettingsCardController getCardController(CompetitionSettingsPanelController controller) {
        return controller.cardController;
    }

    static class CompetitionTypeChangeListener implements ActionListener {
        private final CompetitionSettingsPanelController controller;

        CompetitionTypeChangeListener(CompetitionSettingsPanelController controller) {
            this.controller = controller;
        }

        public void actionPerformed(ActionEvent e) {
            // Only the visible card changes; the project itself is not updated until collectData.
            getCardController(controller).setCompetitionType((CompetitionType) getPanelView(controller).getCompetitionTypeComboBox().getSelectedItem());
        }
    }

    static class UseCompetitorsChangeListener implements ActionListener {
        private final CompetitionSettingsPanelController controller;

        UseCompetitorsChangeListener(CompetitionSettingsPanelController controller) {
            this.controller = controller;
        }

        public void actionPerformed(ActionEvent e) {
            CompetitionSettingsPanelView view = getPanelView(controller);
            view.setVisibleCompetitorSelection(view.getUseCompetitorsCheckBox().isSelected());
        }
    }

    static class CompetitionCardSetup implements ControllerInitializer<CompetitionSettingsCardController> {
        private final CompetitionSettingsPanelController controller;

        CompetitionCardSetup(CompetitionSettingsPanelController controller) {
            this.controller = controller;
        }

        public void initController(CompetitionSettingsCardController cardController) {
            getPanelView(controller).add(cardController.getContainer());
        }
    }
}
