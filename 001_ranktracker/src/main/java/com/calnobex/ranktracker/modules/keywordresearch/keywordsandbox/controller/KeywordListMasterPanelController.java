/*
 * Shows the project's keyword groups in a table as the master side of a master/slave split, and
 * turns the selected groups into the set of keywords that every action works on. A non-adjusting
 * selection change fires the master-changed notification. Two popup menus, the details popup and
 * the table's own popup, send rename, move, regroup, ungroup, merge, remove and move-to-project
 * requests to the keyword history service and the operations helpers. Each menu enables its items
 * just before it shows. Refreshing reloads the visible groups and keeps the current selection.
 * createView must run first, because it sets panelView, which every other method reads.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.controllers.masterslave.AbstractMasterPanelController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper;
import com.calnobex.ranktracker.controllers.keyrepresentation.RenameGroupDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListGroupsProvider;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListOperationsHelper;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.KeywordListMasterPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.MasterGroupTable;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.MasterKeywordTablePopupMenu;
import com.calnobex.ranktracker.views.keyrepresentation.DetailsPopupMenuView;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JPopupMenu;

public class KeywordListMasterPanelController extends AbstractMasterPanelController {

    /**
     * Set once in createView; the table it holds is the only source of selection for this
     * controller.
     */
    private KeywordListMasterPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new KeywordListMasterPanelView(this);

        panelView.getTable().getSelectionModel().addListSelectionListener(ErrorProofListSelectionListener.newInstance(
                e -> {
                    // Intermediate events during a drag are skipped, so listeners are notified
                    // once per finished selection change.
                    if (!e.getValueIsAdjusting()) {
                        fireMasterChanged();

                        List<HistoricalGroup> selectedGroups = getSelectedGroups();
                        // If the all-keywords group is selected together with others, the
                        // selection is cut back to the first row alone; this change can raise
                        // another selection event.
                        if (selectedGroups.contains(HistoricalGroup.ALL_KEYWORDS)) {
                            panelView.getTable().setRowSelectionInterval(0, 0);
                        }
                    }
                }));

        initTableActions();

        return panelView;
    }

    private void initTableActions() {
        // Fetched once for the details popup's regroup and ungroup items and the table popup's
        // ungroup item; the table popup's regroup item fetches the service again on each click.
        KeywordHistoryService service = getKeywordListService();

        DetailsPopupMenuView popupView = new DetailsPopupMenuView();
        popupView.getRenameMenuItem().addActionListener(e -> renameKeywordGroup());
        popupView.getMoveToAnotherGroupMenuItem().addActionListener(e -> moveToAnotherGroup());
        popupView.getRegroupMenuItem().addActionListener(e -> KeywordListOperationsHelper.regroupKeywords(this,
                service, getProjectService().getLexicalSimilarity(), getSelectedKeywords())
        );
        popupView.getUngroupMenuItem().addActionListener(
                e -> KeywordListOperationsHelper.ungroupKeywords(service, getSelectedKeywords()));
        popupView.getDeleteMenuItem().addActionListener(e -> removeGroupWithKeywords());


        JPopupMenu popupMenu = popupView.createKeywordListPopupMenu();

        // Runs before each showing. Rename is off for the all-keywords and ungrouped groups, and
        // ungroup is off only for the ungrouped group.
        popupMenu.addPopupMenuListener(
                PopupMenuAdapter.popupWillBecomeVisibleAction(() -> {
                    HistoricalGroup selectedGroup = getSelectedGroup();
                    boolean ungrouped = selectedGroup.isUngrouped();

                    popupView.getRenameMenuItem().setEnabled(!selectedGroup.isAll() && !ungrouped);
                    popupView.getUngroupMenuItem().setEnabled(!ungrouped);
                }));

        panelView.addDetailsPopup(popupMenu);

        MasterKeywordTablePopupMenu tablePopupMenu = panelView.getPopupMenu();
        tablePopupMenu.addPopupMenuListener(
                PopupMenuAdapter.popupWillBecomeVisibleAction(() -> {
                    // Merging needs two or more selected groups; with one group selected the item
                    // is disabled.
                    tablePopupMenu.getMergeMenuItem().setEnabled(getSelectedGroups().size() > 1);
                    tablePopupMenu.getUngroupMenuItem().setEnabled(!getSelectedGroup().isUngrouped());
                    tablePopupMenu.getRenameGroupItem().setEnabled(isValidForRename());
                }));

        tablePopupMenu.addMoveToProjectAction(e -> KeywordListOperationsHelper.moveKeywordsToProject(this, getSelectedKeywords()));
        tablePopupMenu.addRenameAction(e -> renameKeywordGroup());
        tablePopupMenu.getMergeMenuItem().addActionListener(
                e -> KeywordListOperationsHelper.mergeGroups(this, getSelectedKeywords(), (List) getSelectedGroups())
        );
        tablePopupMenu.addRegroupAction(e -> KeywordListOperationsHelper.regroupKeywords(this, getKeywordListService(),
                getProjectService().getLexicalSimilarity(), getSelectedKeywords()));
        tablePopupMenu.addMoveToAnotherAction(e -> moveToAnotherGroup());
        tablePopupMenu.getUngroupMenuItem().addActionListener(
                e -> KeywordListOperationsHelper.ungroupKeywords(service, getSelectedKeywords()));
        tablePopupMenu.addRemoveAction(e -> removeGroupWithKeywords());
    }

    /**
     * True only for exactly one selected group that is neither the all-keywords group nor the
     * ungrouped one; for example, two selected groups return false whatever they are.
     */
    private boolean isValidForRename() {
        HistoricalGroup selectedGroup = getSelectedGroup();
        return (getSelectedGroups().size() == 1) && !selectedGroup.isAll() && !selectedGroup.isUngrouped();
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        // Uses the visible groups, while rename and move work with all groups from the same
        // provider.
        refreshAndStoreTableSelection();
    }

    private void refreshAndStoreTableSelection() {
        List<HistoricalGroup> keywordGroups = getNotNullProvider(KeywordListGroupsProvider.class)
                .getVisibleKeywordGroups();
        MasterGroupTable table = panelView.getTable();
        // The selection is stored before the model data is replaced and restored after, so a
        // reload does not drop the user's chosen groups.
        table.storeSelection();
        table.getCustomizibleTableModel().setData(keywordGroups);
        table.restoreSelection();
        table.refreshView();
    }

    @Override
    protected void released() {
        // panelView is null if the view was never created, so the reset is skipped then.
        if (panelView != null) {
            panelView.getTable().selectFirstRow();
        }
    }

    /**
     * Renames the group in the single selected row. The dialog gets the names of all groups, not
     * only the visible ones, as the existing names.
     */
    private void renameKeywordGroup() {
        HistoricalGroup group = getSelectedGroup();
        if (group != null) {
            List<HistoricalGroup> allKeywordGroups = getNotNullProvider(KeywordListGroupsProvider.class)
                    .getAllKeywordGroups();
            Set<String> groupNames = allKeywordGroups.stream()
                    .map(KeywordGroup::getName)
                    .collect(Collectors.toSet());

            KeywordHistoryService keywordListService = getKeywordListService();

            String name = group.getName();

            RenameGroupDialogController dialog = createDialog(RenameGroupDialogController.class);
            dialog.setGroupName(name);
            dialog.setExistingGroupNames(groupNames);

            // Only close status 0 applies the new name; any other status leaves the group
            // unchanged.
            dialog.show(closeStatus -> {
                if (closeStatus.intValue() == 0) {
                    String groupName = dialog.getGroupName();
                    keywordListService.renameGroup(group, groupName);

                    // Queued on the event thread so the scroll runs after the work already pending
                    // there.
                    ThreadSafeUtil.invokeLater(() -> panelView.getTable().scrollRectToSelectedRow());
                }
            });
        }
    }

    /**
     * The targets offered are all groups except the all-keywords group; both collections are
     * copied into hash sets, so duplicate groups collapse.
     */
    private void moveToAnotherGroup() {
        Collection<HistoricalGroup> keywordGroups = getNotNullProvider(KeywordListGroupsProvider.class)
                .getAllKeywordGroups();
        keywordGroups.remove(HistoricalGroup.ALL_KEYWORDS);
        Set<KeywordGroup> selectedGroups = new HashSet<>(getSelectedGroups());
        KeywordListOperationsHelper.moveToAnotherGroup(this, getKeywordListService(), getSelectedKeywords(),
                new HashSet<>(keywordGroups), selectedGroups);
    }

    /**
     * Deletes, one by one and by id through the service, each keyword in every selected group; the
     * application container is passed to the helper.
     */
    private void removeGroupWithKeywords() {
        KeywordHistoryService service = getKeywordListService();
        KeywordsActionHelper.removeKeywords(getSelectedKeywords(),
                (keyword) -> service.removeKeyword(keyword.getId()), getApplicationController().getContainer());
    }

    private HistoricalGroup getSelectedGroup() {
        HistoricalGroup group = panelView.getTable().getSelectedRowValue();
        // Checked only when assertions are enabled; otherwise a null row value is returned as it
        // is.
        assert group != null;
        return group;
    }

    /**
     * Flattens the selected groups in selection order; groups holding 3 and 2 keywords give a list
     * of 5, and duplicates are kept.
     */
    private List<HistoricalKeyword> getSelectedKeywords() {
        return getSelectedGroups().stream()
                .flatMap(group -> group.getKeywords().stream())
                .collect(Collectors.toList());
    }

    /**
     * Public and also used for merging, which receives the groups as a raw list.
     */
    public List<HistoricalGroup> getSelectedGroups() {
        return panelView.getTable().getSelectedRowsValue();
    }

    private KeywordHistoryService getKeywordListService() {
        return this.getProjectService().getKeywordListService();
    }

    /**
     * Looks up the provider on each call, so nothing here caches the project service.
     */
    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }
}
