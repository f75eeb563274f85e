/*
 * Drives the keyword map's SEO and PPC tables, adding one switchable column right after the query
 * in both column lists: either the keyword group or the landing page URL. The field addedProperty
 * records which of the two fills that slot. Switching swaps it by identity in both workspaces and
 * re-applies the active one. If the workspaces do not exist yet, only the choice is recorded, and
 * addColumns inserts it later. Header locks for search volume, competition and PPC follow the
 * project's data-group update tasks.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.DataGroupSettingsTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.binder.CompositeAwtTaskLockBinder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.semanticcore.KeywordMapActionsAppendable;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;
import com.calnobex.ranktracker.modules.keywordmap.view.SeoPpcTablePanelView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLocks;

import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

/**
 * SEO and PPC analysis table of the keyword map. A column after the query shows the keyword group,
 * or the landing page when landing pages are listed.
 */
public class SeoPpcPanelController extends AbstractSeoPpcPanelController<Keyword, SeoPpcTablePanelView> implements KeywordMapActionsAppendable {

    /**
     * The two candidate properties are each created once. The slot is found by object identity, so
     * they must not be recreated.
     */
    private final IColumnsProperty groupColumnsProperty = new ColumnsPropertyImpl(AbstractKeyword.GROUP_FIELD.getKey());
    private final IColumnsProperty landingColumnsProperty = new ColumnsPropertyImpl(Keyword.LANDING_PAGE_URL.getKey());
    /**
     * The property now in the slot after the query; the group column is the default.
     */
    private IColumnsProperty addedProperty = groupColumnsProperty;

    @Override
    protected SeoPpcTablePanelView createTablePanelView() {
        return new SeoPpcTablePanelView(this, this);
    }

    @Override
    protected void addColumns(List<IColumnsProperty> seoColumnProperties, List<IColumnsProperty> ppcColumnProperties) {
        super.addColumns(seoColumnProperties, ppcColumnProperties);
        // Inserted at index 1 of both lists, after the first column. For example, [query, volume,
        // …] becomes [query, group, volume, …]. The same object goes into both lists, so one
        // identity swap covers both.
        seoColumnProperties.add(1, addedProperty);
        ppcColumnProperties.add(1, addedProperty);
    }

    @Override
    protected void updateLockListeners(BinderHolder binderHolder, ApplicationControllerImpl appController, RankTrackerProject project) {
        // Maps each header lock to the update-data-group task lock for the setting behind it.
        Map<Object, TaskLock> locks = Map.of(
                KeywordsTableLocks.SV_LOCK, settingsLock(project, SeoAndPpcAnalysisDataGroupSettings.Setting.NUMBER_OF_SEARCHES),
                KeywordsTableLocks.CMPT_LOCK, settingsLock(project, SeoAndPpcAnalysisDataGroupSettings.Setting.COMPETITION),
                KeywordsTableLocks.PPC_LOCK, settingsLock(project, SeoAndPpcAnalysisDataGroupSettings.Setting.PPC_ANALYSIS));
        CompositeLockListener listener = lockSet -> {
            TableHeaderLockManager lockManager = getTable().getLockManager();
            // Each header is locked while its settings task lock is in the reported set.
            locks.forEach((header, lock) -> lockManager.updateLock(header, lockSet.contains(lock)));
        };
        // Called once with the current intersection so updates already running show immediately.
        // The map's values are copied into sets for the lock manager and the binder.
        listener.lockSetChanged(appController.getLockerManager().getLockIntersection(new java.util.HashSet<>(locks.values())));
        new CompositeAwtTaskLockBinder(binderHolder, appController.getLockerManager(), listener, new java.util.HashSet<>(locks.values()));
    }

    private static TaskLock settingsLock(RankTrackerProject project, SeoAndPpcAnalysisDataGroupSettings.Setting setting) {
        // The lock is specific to this project and to one data-group setting.
        return new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, project.getProjectId(), setting);
    }

    @Override
    public void setSeoMode() {
        // The base class switches first, then the view follows with the matching mode.
        super.setSeoMode();
        getPanelView().setSeoMode();
    }

    @Override
    public void setPpcMode() {
        super.setPpcMode();
        getPanelView().setPpcMode();
    }

    void showLanding() {
        showInSlot(landingColumnsProperty);
    }

    void showGroup() {
        showInSlot(groupColumnsProperty);
    }

    /** Puts the column in the slot after the query in both workspaces and re-applies the active one. */
    private void showInSlot(IColumnsProperty property) {
        // A null SEO workspace means the workspaces are not built yet. In that case only
        // addedProperty changes, and addColumns places it when the columns are next built.
        if (seoWorkspace != null) {
            for (WorkspaceImpl workspace : List.of(seoWorkspace, ppcWorkspace)) {
                // Replaces the old property by identity. For example, calling showLanding while
                // the group column is shown turns [query, group, …] into [query, landingPage, …].
                // Choosing the property already shown changes nothing.
                workspace.getColumnProperties().replaceAll(p -> p == addedProperty ? property : p);
            }
            // Only the active workspace is re-applied. The other one already holds the new column
            // in its list.
            getTable().applyView(getActiveWorkspace());
        }
        // Updated last, because the replacement above must still find the old property.
        addedProperty = property;
    }

    public void setSearchEngineType(SearchEngineType searchEngineType) {
        getPanelView().getTable().setSearchEngineType(searchEngineType);
        // Totals depend on the engine, so they are recomputed after the table switches.
        getPanelView().updateTotal();
    }

    @Override
    public void appendAssignLandingPageAction(ActionListener action) {
        // This and the append methods below pass context-menu actions straight to the panel view.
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
