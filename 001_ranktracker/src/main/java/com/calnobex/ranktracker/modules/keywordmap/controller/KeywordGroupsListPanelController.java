/*
 * Controller for the keyword groups list: it builds the view, attaches callers' listeners to its
 * menu items and fills the table from the provider's full record list. The record list is bound on
 * first use with a table-modified listener that calls saveSelectionUpdate, so list changes rebuild
 * the groups while keeping the selection. update applies the provider's filter, then the optional
 * period slave filter, and groups the remaining keywords by their group into a multimap for the
 * view. Renaming opens a dialog and, on close status 0, renames the group bean and notifies the
 * provider.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.lazytablelistener.FuncInvokeLaterTableModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IGroupedKeyword;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordGroup;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.keywordmap.view.KeywordGroupsListPanelView;
import com.calnobex.ranktracker.controllers.keyrepresentation.RenameGroupDialogController;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.google.common.collect.Multimap;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class KeywordGroupsListPanelController extends GroupListPanelController<KeywordGroupsListPanelView, IKeyword> {

    /**
     * Holds the record list binders created in refreshData and update.
     */
    private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    /**
     * Null until refreshData or update first fetches it. renameGroup casts it to KeywordsList.
     */
    private RecordList<?, ? extends IKeyword> recordList;

    @SuppressWarnings({"unchecked"})
    @Override
    @NotNull
    protected KeywordGroupsListPanelView createGroupsListPanelView() {
        KeywordGroupsListPanelView panelView = new KeywordGroupsListPanelView();
        // enabled state for mergeItem, ungroupMenuItem, renameGroupItem
        panelView.getTable().getSelectionModel().addListSelectionListener((e) -> {
            if (!e.getValueIsAdjusting()) {
                int length = panelView.getTable().getSelectedRows().length;
                // Merging needs at least two selected groups.
                boolean enabled = length > 1;
                panelView.getMergeItem().setEnabled(enabled);
                boolean canUnGroup = enabled;
                GroupWrapper<IKeyword> topSelectedGroup = panelView.getTopSelectedGroup();
                // With one row or none selected, ungrouping is still enabled when no group is on
                // top, when the top group is editable, or when it reports isAll.
                if (!canUnGroup) {
                    canUnGroup = (topSelectedGroup == null || ((GroupWrapper) topSelectedGroup).isEditable());
                    if (!canUnGroup) {
                        canUnGroup = ((GroupWrapper) topSelectedGroup).isAll();
                    }
                }
                panelView.getUngroupMenuItem().setEnabled(canUnGroup);
                // Renaming requires exactly one selected row holding an editable group.
                panelView.getRenameGroupItem().setEnabled(length == 1 && topSelectedGroup != null && ((GroupWrapper) topSelectedGroup).isEditable());
            }
        });
        panelView.getRenameGroupItem().addActionListener(e -> {
            this.renameGroup(panelView);
        });
        return panelView;
    }

    /**
     * Each add method attaches a caller's listener to one item of the view. They go through
     * getPanelView, so the view must already exist.
     */
    public void addMergeListener(ActionListener l) {
        this.getPanelView().getMergeItem().addActionListener(l);
    }

    public void addRegroupListener(ActionListener l) {
        this.getPanelView().getRegroupItem().addActionListener(l);
    }

    public void addMoveToAnotherListener(ActionListener l) {
        this.getPanelView().getMoveToAnotherMenuItem().addActionListener(l);
    }

    public void addAssignAnotherLandingPage(ActionListener l) {
        this.getPanelView().getAssignToLandingPageMenuItem().addActionListener(l);
    }

    public void addUnGroupListener(ActionListener l) {
        this.getPanelView().getUngroupMenuItem().addActionListener(l);
    }

    public void addDeleteGroupWithKeywordsListener(ActionListener l) {
        this.getPanelView().getDeleteMenuItem().addActionListener(l);
    }

    /**
     * Details use the view's own mouse hook rather than a menu item.
     */
    public void addDetailsButtonListener(ActionListener l) {
        this.getPanelView().addDetailsMouseListener(l);
    }

    @Override
    protected void installPanelView(KeywordGroupsListPanelView panelView) {
        // The view's edit action runs the same rename flow as the menu item.
        panelView.setEditAction(ErrorProofAbstractAction.newAction(() -> this.renameGroup(panelView)));
    }

    private void renameGroup(KeywordGroupsListPanelView panelView) {
        GroupWrapper editGroupWrapper = panelView.getTopSelectedGroup();
        // The old name is kept so the bean can be found by it after the dialog returns a new one.
        String name = editGroupWrapper.getName();
        // The dialog receives every current group name from the keyword service's group map.
        Set<String> existingGroupNames = this.getKeywordService().getKeywordGroups().keySet();

        RenameGroupDialogController dialog = createDialog(RenameGroupDialogController.class);
        dialog.setGroupName(name);
        dialog.setExistingGroupNames(existingGroupNames);

        dialog.show(closeStatus -> {
            // Only status 0 applies the rename. Any other close leaves the group unchanged.
            if (closeStatus.intValue() == 0) {
                // A selection-preserving refresh runs before the bean is renamed.
                this.saveSelectionUpdate();
                // The lookup uses the old name. The assert only runs with assertions enabled, so
                // otherwise a missing group fails on the next line.
                KeywordGroupBean keywordGroup = ((KeywordsList) recordList).getKeywordGroup(name);
                assert keywordGroup != null;
                keywordGroup.setName(dialog.getGroupName());
                // The provider is told about the changed group through the same wrapper the user
                // edited.
                this.getNotNullProvider(GroupedKeywordsProvider.class).groupChanged(editGroupWrapper);
                // Scrolling is queued on the event thread so it follows the pending table updates.
                ThreadSafeUtil.invokeLater(panelView::scrollRectToSelectedRow);
            }
        });
    }

    @Override
    protected void refreshData() throws Exception {
        RankTrackerProject project = getProject();
        // Without a project nothing is bound and the table keeps its current data.
        if (project != null) {
            // Each call binds the fetched list with a new binder in the same holder; later
            // modifications trigger saveSelectionUpdate.
            recordList = getProvider(GroupedKeywordsProvider.class).getAllRecordList();
            //noinspection unchecked,rawtypes
            new RecordListBinder((BinderHolder) binderHolder,
                    recordList, new FuncInvokeLaterTableModifiedListener(this::saveSelectionUpdate));

            update();
            // After loading, the row at index 1 is selected.
            getPanelView().setSelectedIndex(1);
        }
    }

    private RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> projectInfoProvider =
                getProvider(ProjectInfoProvider.class);
        return projectInfoProvider.getProject();
    }

    private TrackedKeywordService getKeywordService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = this.getNotNullProvider(ProjectServiceProvider.class);
        RankTrackerProjectService projectService = provider.getProjectService();
        return projectService.getTrackedKeywordsService();
    }

    @Override
    protected void update() {
        // Lazy binding covers update running before refreshData, for example through
        // saveSelectionUpdate.
        if (recordList == null) {
            recordList = getProvider(GroupedKeywordsProvider.class).getAllRecordList();
            //noinspection unchecked,rawtypes
            new RecordListBinder((BinderHolder) binderHolder,
                    recordList, new FuncInvokeLaterTableModifiedListener(this::saveSelectionUpdate));
        }
        List<IKeyword> list = (List<IKeyword>) recordList.getList();

        // The period filter may be null, and then only the provider's own filter applies.
        Predicate<IKeyword> filter = getProvider(GroupedKeywordsProvider.class).getSlaveFilter(GroupedKeywordsProvider.FilterType.PERIOD);
        Stream<IKeyword> stream = getProvider(GroupedKeywordsProvider.class).filter(list).stream();
        //noinspection ConstantConditions
        Iterator<IKeyword> periodFiltered = filter != null ? stream.filter(filter).iterator() : stream.iterator();

        // For example, k1 and k2 in group G1 and k3 in G2 give G1={k1,k2}, G2={k3}, which the view
        // then displays.
        Multimap<IKeywordGroup, IKeyword> index = index(periodFiltered, IGroupedKeyword::getGroup);

        getPanelView().setData(index);
    }

    @Override
    @NotNull
    public GroupedKeywordsProvider.FilterType getGroupType() {
        // This panel's selection is pushed as the GROUP filter.
        return GroupedKeywordsProvider.FilterType.GROUP;
    }

}
