/*
 * Builds the panel that lists the current project's competitors and hands the rows the user ticked
 * to a subclass. Subclasses decide which competitors start ticked (getIsSelectedPrecondition) and
 * what to do with the selection (collectSelectedCompetitors). createView wires three buttons.
 * Close and Escape close the window. Manage competitors closes the window and then opens
 * competitor management on the project panel controller. Apply calls apply on the
 * CompetitorsChooseDialogController provider. refreshData reloads the table, repacks the window
 * and focuses the Apply button.
 */
package com.calnobex.ranktracker.modules.competitors.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.simpletable.SelectableTableModel;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.competitors.view.CompetitorsShowingPanelView;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class CompetitorsChoosePanelController extends PanelController {

    /**
     * Created in createView and read by refreshData, collectData and released. released checks it
     * for null because createView may not have run.
     */
    private CompetitorsShowingPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new CompetitorsShowingPanelView();
        AbstractAction closeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getWindowController().close();
            }
        };
        panelView.getCloseButton().addActionListener(closeAction);
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire the same close action from anywhere in the
        // dialog, not only when the Close button has focus.
        UiUtil.addHotKey(panelView.getCloseButton(), closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel", JComponent.WHEN_IN_FOCUSED_WINDOW);
        panelView.getManageCompetitorsButton().addActionListener(ErrorProofActionListener.newInstance(() -> {
            // The dialog is closed before competitor management is opened on the project panel
            // controller.
            getWindowController().close();
            getNotNullProvider(RankTrackerProjectPanelController.class).manageCompetitors();
        }));
        panelView.getApplyButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                CompetitorsChooseDialogController provider = getNotNullProvider(CompetitorsChooseDialogController.class);
                provider.apply();
            }
        });
        return panelView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        refreshTableData();
        // Packs after the table is refilled, so the window fits whichever content is now showing:
        // the table or the no-competitors message.
        getWindowController().getWindowView().pack();
        UiUtil.requestFocus(panelView.getApplyButton());
    }

    private void refreshTableData() {
        RankTrackerProject project = getProject();
        CompetitorsList competitorsList = project.getCompetitorsList();
        // With no competitors, the table is set to an empty list and a message is shown in its
        // place. The subclass selection rule is not applied at all in that case.
        if (competitorsList.isEmpty()) {
            panelView.getCompetitorsTable().setData(Collections.emptyList());
            panelView.showNoCompetitorsMessage();
        }
        else {
            panelView.getCompetitorsTable().setData(competitorsList.getList());
            // The initial ticks come from the subclass rule and are set after the rows are loaded.
            panelView.getCompetitorsTable().getModel().setSelected(getIsSelectedPrecondition());
            panelView.showCompetitorsTable();
        }
    }

    /**
     * Passes the table model's currently selected competitors to the subclass hook.
     */
    protected void collectData() {
        SelectableTableModel<Competitor> selectableTableModel = panelView.getCompetitorsTable().getModel();
        collectSelectedCompetitors(selectableTableModel.getSelected());
    }

    @Override
    protected void released() {
        if (panelView != null) {
            panelView.getCompetitorsTable().clear();
        }
    }

    protected abstract SelectableTableModel.IsSelectedPrecondition<Competitor> getIsSelectedPrecondition();

    protected abstract void collectSelectedCompetitors(List<Competitor> selected);

    protected RankTrackerProject getProject() {
        // This unchecked cast assumes the registered ProjectInfoProvider serves RankTrackerProject
        // instances.
        ProjectInfoProvider<RankTrackerProject> provider = (ProjectInfoProvider<RankTrackerProject>) getProvider(ProjectInfoProvider.class);
        return provider.getProject();
    }
}
