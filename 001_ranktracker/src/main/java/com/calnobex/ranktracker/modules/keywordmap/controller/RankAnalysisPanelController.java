/*
 * Drives the keyword map's rank analysis table, which shows rankings against an earlier check
 * chosen with the compare-results button. The comparison setting is stored in the project's
 * keyword collection and pushed to the panel view both on refresh and when it changes. For every
 * search engine the project uses, a check-rankings task lock is mapped onto that engine's header
 * lock, so a running check marks the matching columns. Mode switches, engine changes and
 * context-menu actions are forwarded to the panel view.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.binder.CompositeAwtTaskLockBinder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.CompareResultsSettingsDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.data.semanticcore.KeywordMapActionsAppendable;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.modules.keywordmap.view.RankAnalysisTablePanelView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLocks;
import com.calnobex.ranktracker.tasklock.SearchEngineTaskLock;

import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rank analysis table of the keyword map: the keywords' rankings in every engine, compared with
 * the chosen earlier check. Totals count landing-page rankings only in landing mode.
 */
public class RankAnalysisPanelController extends AbstractKeywordMapPanelController<Keyword, RankAnalysisTablePanelView>
        implements KeywordMapActionsAppendable, CompareAgainstInfoProvider {

    /**
     * Read only in createView, so a filter set after the view exists does not reach the applied
     * workspace.
     */
    private CompositeTableRowFilterImpl filter;

    public void setFilter(CompositeTableRowFilterImpl filter) {
        this.filter = filter;
    }

    @Override
    protected RankAnalysisTablePanelView createTablePanelView() {
        return new RankAnalysisTablePanelView(this, this);
    }

    @Override
    protected LocalizedPanel createView() {
        // The base view is built first; the table and the compare button are used only after that.
        LocalizedPanel view = super.createView();
        // No column list: the table shows all its columns, the rankings of every engine among them.
        getTable().applyView(new WorkspaceImpl(new ArrayList<>(), true, null, false, null, filter));
        // The settings dialog opens just below the button. For example, a button at screen
        // position (400, 120) with height 24 puts the dialog at (400, 144).
        getPanelView().getCompareResultsButton().addActionListener(e -> {
            Point location = getPanelView().getCompareResultsButton().getLocationOnScreen();
            createDialog(CompareResultsSettingsDialogController.class)
                    .show(new Point(location.x, location.y + getPanelView().getCompareResultsButton().getHeight()));
        });
        return view;
    }

    @Override
    protected void refreshData() throws Exception {
        // The view gets the current comparison before the base refresh reloads the rows, so the
        // reloaded data is shown against the right check.
        getPanelView().setCompareAgainst(getCompareAgainst());
        super.refreshData();
    }

    @Override
    protected void updateLockListeners(BinderHolder binderHolder, ApplicationControllerImpl appController, RankTrackerProject project) {
        // One CHECK_RANKINGS lock per engine in the project, each keyed back to its engine, so a
        // lock change can be turned into that engine's header lock.
        Map<TaskLock, SearchEngineType> locks = new HashMap<>();
        for (SearchEngineType searchEngineType : project.getUseSearchEngineList()) {
            locks.put(new SearchEngineTaskLock(RankTrackerTaskType.CHECK_RANKINGS, project.getProjectId(), searchEngineType), searchEngineType);
        }
        // Every engine's header lock is set on or off, depending on whether its task lock is in
        // the reported set.
        CompositeLockListener listener = lockSet -> locks.forEach((lock, searchEngineType) ->
                getTable().getLockManager().updateLock(KeywordsTableLocks.getCheckRankingLock(searchEngineType), lockSet.contains(lock)));
        // The listener is called once with the current intersection, so checks already running
        // show as locked right away. The binder then reports later changes.
        listener.lockSetChanged(appController.getLockerManager().getLockIntersection(locks.keySet()));
        new CompositeAwtTaskLockBinder(binderHolder, appController.getLockerManager(), listener, locks.keySet());
    }

    void landingMode() {
        getPanelView().landingMode();
    }

    void groupMode() {
        getPanelView().groupMode();
    }

    @Override
    public CompareAgainst getCompareAgainst() {
        // The value lives in the project's keyword collection, not in this controller, so it
        // persists with the project.
        return getProject().getKeywords().getCompareAgainst();
    }

    @Override
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        // The project is written first and the view updated straight after, so the table reflects
        // the new comparison without waiting for a refresh.
        getProject().getKeywords().setCompareAgainst(compareAgainst);
        getPanelView().setCompareAgainst(compareAgainst);
    }

    private RankTrackerProject getProject() {
        // The project provider must be present, and its project is cast to RankTrackerProject.
        return (RankTrackerProject) getNotNullProvider(com.calnobex.commons.application.data.providers.ProjectInfoProvider.class).getProject();
    }

    public void setSearchEngineType(SearchEngineType searchEngineType) {
        // Totals are recomputed after the table switches engine, because they come from the engine
        // now shown.
        getPanelView().getTable().setSearchEngineType(searchEngineType);
        getPanelView().updateTotal();
    }

    @Override
    public void appendAssignLandingPageAction(ActionListener action) {
        // This and the append methods below pass context-menu actions straight to the panel view,
        // which owns the menus.
        getPanelView().appendAssignLandingPageAction(action);
    }

    public void appendUnAssignAction(ActionListener action) {
        getPanelView().appendUnAssignAction(action);
    }

    @Override
    public void appendAssignColorActions(List<ActionListener> actions) {
        getPanelView().appendAssignColorActions(actions);
    }

    @Override
    public void appendAssignDefaultColorAction(ActionListener action) {
        getPanelView().appendAssignDefaultColorAction(action);
    }

    @Override
    public void appendAssignCustomColorAction(ActionListener action) {
        getPanelView().appendAssignCustomColorAction(action);
    }

    @Override
    public void appendUpdateKeywordsAction(ActionListener action) {
        getPanelView().appendUpdateKeywordsAction(action);
    }

    @Override
    public void appendUpdateSeoAndPpcAnalysisAction(ActionListener action) {
        getPanelView().appendUpdateSeoAndPpcAnalysisAction(action);
    }

    @Override
    public void appendUpdateKeywordsDifficultyAction(ActionListener action) {
        getPanelView().appendUpdateKeywordsDifficultyAction(action);
    }

    @Override
    public void appendCheckRankingsAction(ActionListener action) {
        getPanelView().appendCheckRankingsAction(action);
    }
}
