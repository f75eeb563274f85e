/*
 * A base panel that lists the project's competitors in a selectable table so the user can tick a
 * subset. Subclasses decide which rows start ticked in createSelectionPrecondition and what a tick
 * means in applySelection. The Close button and Escape close the window. Manage Competitors closes
 * it and opens competitor management. Apply goes through the owning
 * CompetitorsChooseDialogController, whose applyAndClose leads to collectData. refreshData fills
 * the table, repacks the window and focuses Apply.
 */
package com.calnobex.ranktracker.controllers.competitors;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.simpletable.SelectableTableModel;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.modules.competitors.view.CompetitorsShowingPanelView;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public abstract class CompetitorsChoosePanelController extends PanelController {
    /**
     * Name under which the Escape binding on the close button is registered.
     */
    private static final String hotKeyName = decode("");
    private CompetitorsShowingPanelView view;

    // Reverses the XOR masking applied to the embedded strings.
    private static String decode(String encoded) {
        // Five-mask XOR by index mod 5, like the dialog's decode but with different masks.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 27;
                    break;
                case 3:
                    mask = 38;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        boolean stopEarly = ManageCompetitorsPanelController.stopEarly;
        this.view = new CompetitorsShowingPanelView();
        // One listener instance serves both the Close button and the Escape key (key code 27 with
        // no modifiers).
        CloseActionListener closeActionListener = new CloseActionListener(this);
        this.view.getCloseButton().addActionListener(closeActionListener);
        UiUtil.addHotKey(this.view.getCloseButton(), closeActionListener, KeyStroke.getKeyStroke(27, 0), hotKeyName, 2);
        this.view.getManageCompetitorsButton().addActionListener(new ManageCompetitorsActionListener(this));
        this.view.getApplyButton().addActionListener(new ApplyActionListener(this));
        CompetitorsShowingPanelView view = this.view;
        if (RankTrackerStringKey.debugToggle) {
            ManageCompetitorsPanelController.stopEarly = !stopEarly;
        }

        return view;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        // The table is filled before pack so the window is sized to its rows.
        this.refreshCompetitorsTable();
        this.getWindowController().getWindowView().pack();
        UiUtil.requestFocus(this.view.getApplyButton());
    }

    /**
     * An empty competitor list clears the table and shows a message instead. Otherwise the
     * project's list becomes the table data, and rows are preselected through the subclass
     * precondition.
     */
    private void refreshCompetitorsTable() {
        CompetitorsList competitorsList = this.getProject().getCompetitorsList();
        if (competitorsList.isEmpty()) {
            this.view.getCompetitorsTable().setData(Collections.emptyList());
            this.view.showNoCompetitorsMessage();
            if (!ManageCompetitorsPanelController.stopEarly) {
                return;
            }
        }

        this.view.getCompetitorsTable().setData(competitorsList.getList());
        this.view.getCompetitorsTable().getModel().setSelected(this.createSelectionPrecondition());
        this.view.showCompetitorsTable();
    }

    protected void collectData() {
        // Hands the ticked rows to the subclass.
        this.applySelection(this.view.getCompetitorsTable().getModel().getSelected());
    }

    /**
     * Decides which rows start ticked each time the table is refreshed.
     */
    protected abstract SelectableTableModel.IsSelectedPrecondition<Competitor> createSelectionPrecondition();

    /**
     * Receives the ticked competitors when Apply succeeds and writes the choice back to the
     * project.
     */
    protected abstract void applySelection(List<Competitor> selectedCompetitors);

    protected RankTrackerProject getProject() {
        return (RankTrackerProject)this.getProvider(ProjectInfoProvider.class).getProject();
    }

    /**
     * An AbstractAction, so the same object can serve as the Escape hotkey action as well as the
     * button listener.
     */
    private static class CloseActionListener extends AbstractAction {
        private final CompetitorsChoosePanelController controller;

        CloseActionListener(CompetitorsChoosePanelController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.getWindowController().close();
        }
    }

    private static class ManageCompetitorsActionListener extends ErrorProofActionListener {
        private final CompetitorsChoosePanelController controller;

        ManageCompetitorsActionListener(CompetitorsChoosePanelController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformedProofed(ActionEvent e) {
            // The chooser closes before competitor management opens.
            controller.getWindowController().close();
            controller.getNotNullProvider(RankTrackerProjectPanelController.class).manageCompetitors();
        }
    }

    private static class ApplyActionListener extends ErrorProofActionListener {
        private final CompetitorsChoosePanelController controller;

        ApplyActionListener(CompetitorsChoosePanelController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformedProofed(ActionEvent e) {
            // Apply goes through the dialog controller, so validation, data collection and closing
            // happen there.
            controller.getNotNullProvider(CompetitorsChooseDialogController.class).applyAndClose();
        }
    }
}
