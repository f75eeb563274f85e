/*
 * Backs the keyword-sandbox table panel: it builds the view, wires the popup menu and header to
 * keyword operations, and refreshes the table from the KeywordListProvider whenever the master
 * selection changes. Edits to colors, tags and keywords go through the project's
 * KeywordHistoryService, which is looked up on each use. Each refresh also rebuilds the lock
 * listeners that mark table columns as locked while the related update tasks run. Those listeners
 * are bound through tableLockBinderHolder and unbound in released.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.controllers.masterslave.MasterChangeAware;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.blockermanager.CompositeLockListener;
import com.calnobex.commons.application.modules.blockermanager.DataGroupTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.CompositeAwtTaskLockBinder;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.application.modules.workspace.WorkspaceDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListGroupsProvider;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListOperationsHelper;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListProvider;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.KeywordListSlavePanelView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.SlaveKeywordTable;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.SlaveKeywordTableLocks;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.SlaveKeywordTablePopupMenu;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.tasklock.SearchConsoleTaskLock;
import com.calnobex.ranktracker.views.ColorChooserMenu;
import com.calnobex.ranktracker.views.CustomColorizeKeywordsActionListener;
import com.google.common.collect.Sets;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class KeywordListSlavePanelController extends PanelController implements MasterChangeAware,
        CustomizableTableInfoProvider<HistoricalKeyword>, RecordListPanelInfoProvider<HistoricalKeyword>, RTUpdateHeaderActionPerformer {

    /**
     * Holds the binding of the composite lock listener so that released can detach it from the
     * lock manager.
     */
    private final BinderHolder tableLockBinderHolder = new BinderHolder.SimpleBinderHolder();


    /**
     * Assigned only in createView and null until then, which is why released checks it.
     */
    private KeywordListSlavePanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        // panelView must be assigned before initTableActions runs, because that method and
        // getCustomizableTable both read it.
        panelView = new KeywordListSlavePanelView(this, this);
        initTableActions();
        return panelView;
    }

    private void initTableActions() {
        AbstractCustomizableTable<HistoricalKeyword> table = getCustomizableTable();
        SlaveKeywordTablePopupMenu popupMenu = panelView.getPopupMenu();
        // Selection is read each time an action fires, not when the menu is wired, so every action
        // works on the rows selected at click time.
        Supplier<List<HistoricalKeyword>> selectedKeywordsSupplier = table::getSelectedRowsValue;

        // The Remove Tags item is re-enabled each time the menu opens, and only when at least one
        // selected keyword has a tag.
        popupMenu.addPopupMenuListener(PopupMenuAdapter.popupWillBecomeVisibleAction(() -> {
            boolean enabled = panelView.getTable().getSelectedRowsValue().stream().anyMatch(keyword -> !keyword.getTags().isEmpty());
            popupMenu.getRemoveTagsMenuItem().setEnabled(enabled);
        }));

        // A right click on the column header opens the workspace settings dialog; other buttons
        // are ignored.
        table.getTableHeader().addMouseListener(ErrorProofMouseAdapter.newClickAction(e -> e.getButton() == MouseEvent.BUTTON3, this::editWorkspaceSettings));

        popupMenu.addAddKeywordsAction(e -> KeywordListOperationsHelper.addKeywords(this));
        popupMenu.addMoveToProjectAction(e -> KeywordListOperationsHelper.moveKeywordsToProject(this, selectedKeywordsSupplier.get()));
        popupMenu.addMoveToGroupAction(e -> moveToGroup(selectedKeywordsSupplier.get()));
        popupMenu.addUngroupAction(e -> KeywordListOperationsHelper.ungroupKeywords(getKeywordListService(), selectedKeywordsSupplier.get()));

        popupMenu.addAddTagsAction(e -> addTags());
        popupMenu.getRemoveTagsMenuItem().addActionListener(e -> removeTags());

        // Shared by the predefined and custom color actions: it stores the color per keyword id,
        // then repaints the table so the new colors show.
        BiConsumer<List<HistoricalKeyword>, Color> colorBiConsumer = (keywords, color) -> {
            KeywordHistoryService keywordHistoryService = getKeywordListService();
            keywords.forEach(keyword -> keywordHistoryService.updateColor(keyword.getId(),color));
            table.repaint();
        };

        List<ActionListener> assignColorActions = new ArrayList<>();
        for (int i = 0; i < ColorChooserMenu.PREDEFINED_COLORS.length; i++) {
            // Copied into a local because the lambda cannot capture the loop index, which is not
            // effectively final; each listener keeps its own color.
            Color color = ColorChooserMenu.PREDEFINED_COLORS[i];
            assignColorActions.add(e -> colorBiConsumer.accept(selectedKeywordsSupplier.get(), color));
        }
        popupMenu.addAssignColorActions(assignColorActions);
        // The initial color offered is the first selected keyword's color.
        popupMenu.addCustomColorizeKeywordsAction(new CustomColorizeKeywordsActionListener<>(colorBiConsumer, selectedKeywordsSupplier, () -> selectedKeywordsSupplier.get().get(0).getKeywordColor()));
        // Passing null as the color resets each selected keyword to its default color.
        popupMenu.addDefaultColorizeKeywordAction(e -> {
            KeywordHistoryService keywordHistoryService = getKeywordListService();
            selectedKeywordsSupplier.get().forEach(keyword -> keywordHistoryService.updateColor(keyword.getId(),null));
            table.repaint();});

        // Called with no data groups, so the dialog receives an empty set.
        popupMenu.addUpdateKeywordDataAction(ErrorProofActionListener.newInstance(e -> openUpdateKeywordsDialog()));

        // Removal runs once per keyword, by id, through the service.
        popupMenu.addRemoveAction(KeywordsActionHelper.createRemoveKeywordsAction(this::getCustomizableTable,
                keyword -> getKeywordListService().removeKeyword(keyword.getId()), panelView));
    }

    /**
     * Tags are persisted only when the dialog returns 0; the records written are those the dialog
     * hands back after it closes.
     */
    private void addTags() {
        AddTableTagDialogController<HistoricalKeyword> dialog = createDialog(AddTableTagDialogController.class);
        dialog.setTagsRecord(getSelectedRecords());
        int resultStatus = dialog.show();
        if (resultStatus == 0) {
            KeywordHistoryService keywordHistoryService = getKeywordListService();
            dialog.getTagsRecord().forEach(keyword -> keywordHistoryService.updateTags(keyword.getId(), keyword.getTags()));
        }
    }

    /**
     * Unlike addTags, this writes back the tags of the same list it passed in, read after the
     * dialog closes, and only when it returns 0.
     */
    private void removeTags() {
        RemoveTableTagsDialogController<HistoricalKeyword> dialogController = createDialog(RemoveTableTagsDialogController.class);
        List<HistoricalKeyword> selectedKeywords = getSelectedRecords();
        dialogController.setTagsRecord(selectedKeywords);
        int closeResult = dialogController.show();
        if (closeResult == 0) {
            KeywordHistoryService keywordHistoryService = getKeywordListService();
            selectedKeywords.forEach(keyword -> keywordHistoryService.updateTags(keyword.getId(), keyword.getTags()));
        }
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // The table is filled before the lock listeners are rebuilt for the current project.
        refreshAndStoreTableSelection();
        RankTrackerProjectService projectService = getProjectService();
        updateTableLockListeners(projectService.getProjectId());
    }

    /**
     * The selection is stored before the rows are replaced and restored only after the workspace
     * view is applied, so the restore runs against the final rows and layout.
     */
    private void refreshAndStoreTableSelection() {
        List<HistoricalKeyword> keywords = getNotNullProvider(KeywordListProvider.class).getKeywordList();

        SlaveKeywordTable table = panelView.getTable();
        table.storeTableSelection();
        table.setData(keywords);
        table.applyView(getKeywordListService().getKeywordListWorkspace());
        table.restoreSelection();
    }

    /**
     * Pairs each column lock key with a task lock for this project and keeps the table's per-key
     * locked flags in step with the lock manager.
     */
    private void updateTableLockListeners(ProjectId projectId) {
        PairArrayList<Object, TaskLock> locksConnection = createTableLocks(projectId);
        // The set of task locks that the binder watches and that is checked against the currently
        // held locks.
        Set<TaskLock> tLocks = locksConnection.stream().map(Pair::getB).collect(Collectors.toSet());
        // A key is marked locked exactly when its task lock is in the reported set. For example,
        // if only the Search Console lock is held, GSC_LOCK becomes true while KD_LOCK and
        // PPC_LOCK become false.
        CompositeLockListener listener = lockSet -> {
            for (Pair<Object, TaskLock> objectTaskLockPair : locksConnection) {
                panelView.getTable().getLockManager().updateLock(objectTaskLockPair.getA(), lockSet.contains(objectTaskLockPair.getB()));
            }
        };
        TaskLockManager lockerManager = ((ApplicationControllerImpl)getApplicationController()).getLockerManager();
        // Applying the current intersection at once shows locks that were already held before the
        // binder attached.
        Set<TaskLock> locked = lockerManager.getLockIntersection(tLocks);
        listener.lockSetChanged(locked);
        // The binder registers itself in tableLockBinderHolder; only the holder reference is kept.
        new CompositeAwtTaskLockBinder(tableLockBinderHolder, lockerManager, listener, tLocks);
    }

    /**
     * Maps three table lock keys to task locks for one project: keyword difficulty and SEO/PPC
     * updates as data-group locks, and Search Console metrics as a lock scoped to the keyword
     * sandbox source.
     */
    @NotNull
    private static PairArrayList<Object, TaskLock> createTableLocks(ProjectId projectId) {
        PairArrayList<Object, TaskLock> locksConnection = new PairArrayList<>();
        locksConnection.add(SlaveKeywordTableLocks.KD_LOCK, new DataGroupTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_LIST_KEYWORD_DIFFICULTY, projectId, (DataGroup) KeywordDataGroup.KEYWORD_DIFFICULTY));
        locksConnection.add(SlaveKeywordTableLocks.PPC_LOCK, new DataGroupTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_LIST_SEO_PPC, projectId, (DataGroup) KeywordDataGroup.SEO_AND_PPC_ANALYSIS));
        locksConnection.add(SlaveKeywordTableLocks.GSC_LOCK, new SearchConsoleTaskLock(RankTrackerTaskType.UPDATE_SEARCH_CONSOLE_METRICS, projectId, SearchConsoleTaskSourceType.KEYWORD_SANDBOX));
        return locksConnection;
    }

    /**
     * Edits the table's current workspace, with the dialog anchored to the table header.
     */
    private void editWorkspaceSettings() {
        SlaveKeywordTable table = panelView.getTable();

        WorkspaceDialogController editWorkSpacesDialog = createDialog(WorkspaceDialogController.class);
        editWorkSpacesDialog.setWorkspace(table.getWorkspace());
        editWorkSpacesDialog.show(table.getTableHeader());

    }

    /**
     * Any number of data groups may be passed; duplicates collapse in the set, and no arguments
     * give an empty set.
     */
    private void openUpdateKeywordsDialog(KeywordDataGroup ... selectedKeywordDataGroups) {
        KeywordListUpdateDataGroupsDialogController dialogController = createDialog(KeywordListUpdateDataGroupsDialogController.class);
        dialogController.setDataGroups(Sets.newHashSet(selectedKeywordDataGroups));
        dialogController.show();
    }

    private void moveToGroup(List<HistoricalKeyword> keywords) {
        List<HistoricalGroup> keywordGroups = getNotNullProvider(KeywordListGroupsProvider.class).getAllKeywordGroups();
        // HistoricalGroup.ALL_KEYWORDS is removed so it cannot be offered as a move target.
        keywordGroups.remove(HistoricalGroup.ALL_KEYWORDS);
        // Collects the current groups of the keywords being moved; keywords sharing a group
        // produce a single entry.
        Set<KeywordGroup> selectedGroups = keywords.stream().map(HistoricalKeyword::getGroup).collect(Collectors.toSet());

        KeywordListOperationsHelper.moveToAnotherGroup(this, getKeywordListService(),keywords,
                new HashSet<>(keywordGroups), selectedGroups);
    }

    /**
     * Only marks the data stale; reloading happens later through refreshData.
     */
    @Override
    public void masterChanged() {
        invalidateData();
    }

    @Override
    public AbstractCustomizableTable<HistoricalKeyword> getCustomizableTable() {
        return panelView.getTable();
    }

    /**
     * Looked up through the providers on every call rather than cached, so it follows the current
     * project.
     */
    private KeywordHistoryService getKeywordListService() {
        return getProjectService().getKeywordListService();
    }

    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }

    protected RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider = getNotNullProvider(ProjectInfoProvider.class);
        return projectInfoProvider.getProject();
    }

    @Override
    public void updateSE(List<SearchEngineType> searchEngineTypes) {
    }

    /**
     * Only the data group keys are passed to the dialog; their settings (the B side of each pair)
     * are ignored, and the update targets every keyword in the workspace.
     */
    @Override
    public void update(Collection<Pair<KeywordDataGroup, DataGroupSettings>> dataGroupSettings) {
        KeywordListUpdateDataGroupsDialogController dialogController = createDialog(KeywordListUpdateDataGroupsDialogController.class);
        dialogController.setEntitiesGroup(EntitiesGroup.ALL_IN_WORKSPACE);
        dialogController.setDataGroups(dataGroupSettings.stream().map(Pair::getA).collect(Collectors.toSet()));
        dialogController.show();
    }

    /**
     * The lock binding is dropped before the selection is cleared; the null check covers a
     * controller released before its view was created.
     */
    @Override
    protected void released() {
        Binder.unbind(tableLockBinderHolder);
        if (panelView != null) {
            panelView.getTable().clearTableSelection();
        }
    }

    /**
     * These three methods supply records at three scopes: the selected rows, every row in the
     * table model, and every keyword the service holds.
     */
    @Override
    public List<HistoricalKeyword> getSelectedRecords() {
        return getCustomizableTable().getSelectedRowsValue();
    }

    @Override
    public List<HistoricalKeyword> getAllInTable() {
        return getCustomizableTable().getCustomizibleTableModel().getRows();
    }

    @Override
    public List<HistoricalKeyword> getAllInProject() {
        return getKeywordListService().getKeywordsList();
    }
}
