/*
 * Runs a keyword tab with a master list on one side and a table on the other: the master side
 * switches between keyword groups and landing pages, and the table side shows the project's
 * keywords in SEO, difficulty or PPC form. Choosing something on the master side stores a GROUP or
 * LANDING predicate in slaveFilters. applyFilterChange then reloads both tables and keeps the
 * selected keywords selected across the reload. createToolbarView builds each keyword action once
 * and shares it between both tables and the toolbar. Every nested class holds the controller, and
 * most of them end by calling applyFilterChange and refreshFilter so that the views show the
 * changed data.
 */
package com.calnobex.ranktracker.controllers.semanticcore;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.localization.stringkey.StringKeyStorage.Fixed;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.controllers.keyrepresentation.CategorizedMainTabController;
import com.calnobex.ranktracker.controllers.keyrepresentation.AbstractKeywordTablePanelController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractKeywordsWizardDialogController.KeywordFactory;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.UpdateKeywordsWizardDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.keyrepresentation.GroupedKeywordsProvider;
import com.calnobex.ranktracker.data.keyrepresentation.KeywordsActionHelper;
import com.calnobex.ranktracker.data.keyrepresentation.TableActionsAppendable;
import com.calnobex.ranktracker.util.CategorizeKeywordsOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.CategorizedMainToolbarView;
import com.calnobex.ranktracker.views.keyrepresentation.GroupWrapper;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordGroupsListPanelView;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;
import com.calnobex.commons.application.views.ToggleButtonCardPanel;
import com.calnobex.ranktracker.views.semanticcore.KeywordsTableAnalysisPanelView;
import com.calnobex.ranktracker.views.semanticcore.SemanticCoreMasterPanel;
import com.calnobex.ranktracker.views.semanticcore.SemanticCoreSlavePanel;
import com.calnobex.ranktracker.views.semanticcore.TrackedKeywordToolbarView;
import com.google.common.base.Predicate;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Only one of the two tables is current at a time, and SEO and PPC share one table controller that
 * is switched by mode. The current table is what getCustomizableTable, the suppliers, export and
 * selection saving all read.
 */
public class SemanticCoreMainTabController extends CategorizedMainTabController<Keyword> implements AssignLandingPageActionProvider, MoveToGroupActionProvider {
    /**
     * Created in initController and reused for the difficulty tab; DifficultyKeywordsSupplier and
     * DifficultyUpdateHandler reach it directly whichever tab is shown.
     */
    private TrackedKeywordsDifficultyTablePanelController difficultyTablePanelController;
    private LandingPagesGroupListPanelController landingPagesPanelController;
    private SeoPpcTrackedKeywordsPanelController seoPpcPanelController;
    /**
     * Stays null until applyFilterChange first runs, which defaults it to the SEO/PPC table; the
     * show*Tab methods then switch it.
     */
    private AbstractKeywordTablePanelController<Keyword, ?> currentTablePanelController;
    /**
     * Set only by KeywordGroupsTabListener and LandingPagesTabListener; while it is null,
     * setSlaveFilter ignores every call and applyFilterChange treats the label as not editable.
     */
    private Controller selectedController;
    private SemanticCoreSlavePanel slavePanel;
    /**
     * Row values saved by saveSelection and reapplied by restoreSelection; it is null before the
     * first save and may be empty when nothing was selected.
     */
    private List selectedKeywords;
    private JToggleButton seoModeButton;
    private JToggleButton difficultyModeButton;
    private JToggleButton ppcModeButton;
    /**
     * One shared instance whose get reads the current table at call time, so the same action
     * follows tab switches.
     */
    private Supplier<List<Keyword>> keywordsSupplier = new TableKeywordsSupplier(this);
    /**
     * Callback handed to the move-to-group actions; its inherited actionPerformed reloads and
     * refilters after a move.
     */
    private Action moveToGroupAction = new MoveToGroupCallbackAction(this);
    private TrackedKeywordToolbarView toolbarView;
    private static final String[] STRINGS = new String[13];

    // Strings are stored masked and decoded once when the class is loaded.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            STRINGS[index] = decode(encoded[index]);
        }
    }

    /**
     * Each char is XORed with one of five masks chosen by its position modulo 5, so the masks
     * repeat every five chars. XOR is its own inverse, so the same routine also masks. The result
     * is interned so equal texts share one String instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int mask;
            switch (position % 5) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 89;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 14;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[position] = (char) (chars[position] ^ mask);
        }
        return new String(chars).intern();
    }


    @Override
    protected ToggleButtonCardPanel createMasterPanel() {
        SemanticCoreMasterPanel masterPanel = new SemanticCoreMasterPanel();
        masterPanel.setBorder(UiUtil.createTableBorder(0, 0, 0, 1));
        masterPanel.addTab(new RankTrackerStringKey(STRINGS[8]), groupsListController, new KeywordGroupsTabListener(this));
        masterPanel.getToolbar().addSpacer();
        masterPanel.addTab(new RankTrackerStringKey(STRINGS[9]), landingPagesPanelController, new LandingPagesTabListener(this));
        masterPanel.getToolbar().addHorizontalSpacer(1.0D);
        return masterPanel;
    }

    @Override
    protected ToggleButtonCardPanel createSlavePanel() {
        this.slavePanel = new SemanticCoreSlavePanel();
        this.slavePanel.getCategorizeAutomaticallyButton().addActionListener(new CategorizeAutomaticallyListener(this));
        this.seoModeButton = this.slavePanel.addTab(new RankTrackerStringKey(STRINGS[6]), STRINGS[4], this.seoPpcPanelController, new SeoTabListener(this));
        this.difficultyModeButton = this.slavePanel.addTab(new RankTrackerStringKey(STRINGS[7]), this.difficultyTablePanelController, new DifficultyTabListener(this));
        this.ppcModeButton = this.slavePanel.addTab(new RankTrackerStringKey(STRINGS[5]), STRINGS[3], this.seoPpcPanelController, new PpcTabListener(this));
        this.seoPpcPanelController.getTable().getSelectionModel().addListSelectionListener(new SeoPpcTableSelectionListener(this));
        this.difficultyTablePanelController.getTable().getSelectionModel().addListSelectionListener(new DifficultyTableSelectionListener(this));
        return this.slavePanel;
    }

    /**
     * The old table's selection is saved before currentTablePanelController changes, so
     * restoreSelection can carry the same keywords into the newly shown table.
     */
    private void showSeoTab() {
        saveSelection();
        this.currentTablePanelController = this.seoPpcPanelController;
        this.seoModeButton.setSelected(true);
        this.seoPpcPanelController.setSeoMode();
        dropQuickSearch(true);
        restoreSelection();
    }

    /**
     * Unlike SEO and PPC, this needs no mode call because the difficulty table has its own
     * controller.
     */
    private void showDifficultyTab() {
        saveSelection();
        this.currentTablePanelController = this.difficultyTablePanelController;
        this.difficultyModeButton.setSelected(true);
        dropQuickSearch(true);
        restoreSelection();
    }

    private void showPpcTab() {
        saveSelection();
        this.currentTablePanelController = this.seoPpcPanelController;
        this.ppcModeButton.setSelected(true);
        this.seoPpcPanelController.setPpcMode();
        dropQuickSearch(true);
        restoreSelection();
    }

    /**
     * The counter starts at 0 and CategorizedKeywordsCounter raises it once per keyword placed in
     * a group; its value is read after the operation dialog's show returns. The keyword list
     * passed is the whole project, not the filtered table.
     */
    private void categorizeKeywords() {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        CategorizeKeywordsOperation<Keyword> categorizeKeywordsOperation = new CategorizeKeywordsOperation<>(getAllRecordList().getList(), Collections.emptyList(), new CategorizedKeywordsCounter(this, atomicInteger));
        SingleOperationDialogController singleOperationDialogController = createDialog(SingleOperationDialogController.class);
        singleOperationDialogController.show(categorizeKeywordsOperation);
        showCategorizeResult(categorizeKeywordsOperation, atomicInteger.get());
    }

    /**
     * A STOPPED operation shows no message. Otherwise a count of 0 shows one message, and any
     * other count, for example 7, is passed as a Fixed extension to a second message.
     */
    private void showCategorizeResult(CategorizeKeywordsOperation<Keyword> categorizeKeywordsOperation, int categorizedKeywords) {
        if (categorizeKeywordsOperation.getOperationState() == OperationState.STOPPED) {
            return;
        }

        if (categorizedKeywords == 0) {
            LocalizedOptionPane.showMessageDialog(getWindowController().getWindowView(), new BundleOptionPaneStringKeySet(new RankTrackerStringKey(STRINGS[10])));
        } else {
            LocalizedOptionPane.showMessageDialog(getWindowController().getWindowView(), new BundleOptionPaneStringKeySet((new RankTrackerStringKey(STRINGS[11])).createExtension(new Fixed(STRINGS[12], categorizedKeywords))));
        }

    }

    @Override
    protected CategorizedMainToolbarView createToolbarView() {
        this.toolbarView = new TrackedKeywordToolbarView();
        this.toolbarView.enableIfSelected(false);
        this.toolbarView.getExportButton().addActionListener(new ExportKeywordsListener(this));
        CopyToClipboardHandler copyHandler = new CopyToClipboardHandler(this);
        KeywordsUpdateHandler updateHandler = new KeywordsUpdateHandler(this);
        SelectedKeywordsSupplier errorCallback = new SelectedKeywordsSupplier(this);
        RemovedKeywordsHandler keywordsConsumer = new RemovedKeywordsHandler(this);
        RemoveKeywordsAction removeKeywordsAction = new RemoveKeywordsAction(this, keywordsConsumer, updateHandler);
        this.seoPpcPanelController.appendRemoveAction(removeKeywordsAction);
        this.difficultyTablePanelController.appendRemoveAction(removeKeywordsAction);
        Action assignLandingPageAction = KeywordsActionHelper.createAssignLandingPageAction(this, errorCallback, this.keywordsSupplier, updateHandler);
        this.seoPpcPanelController.appendAssignLandingPageAction(assignLandingPageAction);
        this.difficultyTablePanelController.appendAssignLandingPageAction(assignLandingPageAction);
        this.toolbarView.appendAssignLandingPageAction(assignLandingPageAction);
        // Its keywords always come from the difficulty table, even on the SEO or PPC tab, and
        // after the update that table is invalidated before the shared refresh.
        Action updateKeywordDifficultyAction = KeywordsActionHelper.createUpdateKeywordDifficultyAction(this, errorCallback, new DifficultyKeywordsSupplier(this), new DifficultyUpdateHandler(this, updateHandler));
        this.seoPpcPanelController.appendUpdateKeywordsDifficultyAction(updateKeywordDifficultyAction);
        this.difficultyTablePanelController.appendUpdateKeywordsDifficultyAction(updateKeywordDifficultyAction);
        this.toolbarView.appendUpdateKeywordDifficultyAction(updateKeywordDifficultyAction);
        Action moveToGroupAction1 = KeywordsActionHelper.createMoveToGroupAction(this, errorCallback, this.keywordsSupplier, this, this.moveToGroupAction);
        this.seoPpcPanelController.appendMoveToGroupAction(moveToGroupAction1);
        this.difficultyTablePanelController.appendMoveToGroupAction(moveToGroupAction1);
        this.toolbarView.appendMoveToGroupAction(moveToGroupAction1);
        // Three KEI update variants differ only in the supplier and title: the selected rows, the
        // whole shown table, or every project keyword. Only the selected variant goes into the
        // tables; the table and project variants are added to the toolbar alone.
        Action updateKeiActionSelected = KeywordsActionHelper.createUpdateKeiAction(this, errorCallback, UpdateKeywordsWizardDialogController.TITLE_SELECTED, updateHandler);
        this.seoPpcPanelController.appendUpdateKeiAction(updateKeiActionSelected, TableActionsAppendable.UpdateType.SELECTED);
        this.difficultyTablePanelController.appendUpdateKeiAction(updateKeiActionSelected, TableActionsAppendable.UpdateType.SELECTED);
        this.toolbarView.appendUpdateKeiAction(updateKeiActionSelected, TableActionsAppendable.UpdateType.SELECTED);
        Action updateKeiActionTable = KeywordsActionHelper.createUpdateKeiAction(this, this.keywordsSupplier, UpdateKeywordsWizardDialogController.TITLE_TABLE, updateHandler);
        this.toolbarView.appendUpdateKeiAction(updateKeiActionTable, TableActionsAppendable.UpdateType.TABLE);
        Action updateKeiActionProject = KeywordsActionHelper.createUpdateKeiAction(this, new ProjectKeywordsSupplier(this), UpdateKeywordsWizardDialogController.TITLE_ALL, updateHandler);
        this.toolbarView.appendUpdateKeiAction(updateKeiActionProject, TableActionsAppendable.UpdateType.PROJECT);
        Action addAction = KeywordsActionHelper.createAddTrackedKeywordsActions(this, createKeywordFactory(), new AddedKeywordsHandler(this));
        this.seoPpcPanelController.appendAddKeywordsAction(addAction);
        this.difficultyTablePanelController.appendAddKeywordsAction(addAction);
        this.toolbarView.appendAddKeywordsAction(addAction);
        // The copy and tag actions are added to the two tables only, not to the toolbar.
        Action copyKeywordToClipboardAction = KeywordsActionHelper.createCopyKeywordsToClipboardAction(copyHandler);
        this.seoPpcPanelController.appendCopyKeywordToClipboard(copyKeywordToClipboardAction);
        this.difficultyTablePanelController.appendCopyKeywordToClipboard(copyKeywordToClipboardAction);
        Action copyRowToClipboardAction = KeywordsActionHelper.createCopyRowToClipboardAction(this, copyHandler);
        this.seoPpcPanelController.appendCopyRowToClipboard(copyRowToClipboardAction);
        this.difficultyTablePanelController.appendCopyRowToClipboard(copyRowToClipboardAction);
        Action addTagsAction = KeywordsActionHelper.createAddTagsAction(this, errorCallback);
        this.seoPpcPanelController.appendAddTagsAction(addTagsAction);
        this.difficultyTablePanelController.appendAddTagsAction(addTagsAction);
        Action removeTagsAction = KeywordsActionHelper.createRemoveTagsAction(this, errorCallback);
        this.seoPpcPanelController.appendRemoveTagsAction(removeTagsAction);
        this.difficultyTablePanelController.appendRemoveTagsAction(removeTagsAction);
        return this.toolbarView;
    }


    @Override
    public void assignLandingPage(CellClickEvent cellClickEvent) {
        KeywordsActionHelper.createAssignLandingPageAction(this, getKeywordsForRow(cellClickEvent.getRow()), this.keywordsSupplier, new LandingPageUpdateHandler(this)).actionPerformed(cellClickEvent.getEvent());
    }

    @Override
    public void moveToGroup(CellClickEvent cellClickEvent) {
        KeywordsActionHelper.createMoveToGroupAction(this, getKeywordsForRow(cellClickEvent.getRow()), this.keywordsSupplier, this, this.moveToGroupAction).actionPerformed(cellClickEvent.getEvent());
    }

    /**
     * The row index is kept, and the keyword is looked up only when get is called, in whichever
     * table is current then.
     */
    private Supplier<List<Keyword>> getKeywordsForRow(int row) {
        return new RowKeywordsSupplier(this, row);
    }

    /**
     * Saved values are selected first. If that leaves nothing selected, for example because none
     * of them is in the new table, and the table has rows, row 0 is selected. With 5 rows and an
     * empty saved list, row 0 is selected; with 0 rows, nothing is.
     */
    protected void restoreSelection() {
        if (this.selectedKeywords != null && !this.selectedKeywords.isEmpty()) {
            this.currentTablePanelController.getTable().setSelectedValues(this.selectedKeywords);
        }
        if (this.currentTablePanelController.getTable().getSelectedRows().length == 0 && this.currentTablePanelController.getTable().getRowCount() > 0) {
            this.currentTablePanelController.getTable().changeSelection(0, 0, false, false);
        }

    }

    /**
     * Needs currentTablePanelController to be set; applyFilterChange sets a default before it
     * calls this.
     */
    protected void saveSelection() {
        assert this.currentTablePanelController != null;
        this.selectedKeywords = this.currentTablePanelController.getTable().getSelectedRowsValue();
    }

    /**
     * The predicate is accepted only when its type matches the master tab shown, and the other
     * type's filter is removed, so at most one of GROUP and LANDING is active. For example, a
     * GROUP predicate that arrives while landing pages are selected is dropped.
     */
    public void setSlaveFilter(GroupedKeywordsProvider.FilterType type, Predicate<? super Keyword> predicate) {
        if (this.selectedController == this.groupsListController && type == GroupedKeywordsProvider.FilterType.GROUP) {
            this.slaveFilters.remove(GroupedKeywordsProvider.FilterType.LANDING);
            this.slaveFilters.put(GroupedKeywordsProvider.FilterType.GROUP, predicate);
            this.applyFilterChange();
        } else if (this.selectedController == this.landingPagesPanelController && type == GroupedKeywordsProvider.FilterType.LANDING) {
            this.slaveFilters.remove(GroupedKeywordsProvider.FilterType.GROUP);
            this.slaveFilters.put(GroupedKeywordsProvider.FilterType.LANDING, predicate);
            this.applyFilterChange();
        }
    }

    @Override
    public Predicate<Keyword> getCompositeSlaveFilter() {
        return super.getCompositeSlaveFilter();
    }

    @Override
    protected void initController() throws Exception {
        super.initController();
        difficultyTablePanelController = createSubController(TrackedKeywordsDifficultyTablePanelController.class);
        difficultyTablePanelController.setFilter(getRowFilter());
        seoPpcPanelController = createSubController(SeoPpcTrackedKeywordsPanelController.class);
        seoPpcPanelController.setFilter(getRowFilter());
        landingPagesPanelController = createSubController(LandingPagesGroupListPanelController.class);
    }

    @Override
    public KeywordsList getAllRecordList() {
        return getCurrentProject().getKeywords().getKeywordsList();
    }

    protected KeywordFactory<Keyword> createKeywordFactory() {
        return new TrackedKeywordFactory(this);
    }

    @Override
    protected void applyFilterChange() {
        if (this.currentTablePanelController == null) {
            this.currentTablePanelController = this.seoPpcPanelController;
        }

        // slavePanel is null until createSlavePanel runs; until then only the data reload below
        // happens.
        if (this.slavePanel != null) {
            GroupWrapper masterSelectedGroup = this.getMasterSelectedGroup();
            // The label is editable only on the landing pages tab, and there only if the selected
            // group allows editing; with no group selected, the tab alone decides.
            boolean isEditable = this.selectedController == this.landingPagesPanelController;
            if (isEditable && masterSelectedGroup != null) {
                isEditable = masterSelectedGroup.isEditable();
            }

            // With no master selection the label is empty; otherwise it shows the first selected
            // group's key.
            this.slavePanel.setLabelText((masterSelectedGroup != null) ? masterSelectedGroup.getKey().getString() : "", isEditable);
            // Automatic categorizing is offered only while the keywords-without-group entry is
            // selected.
            this.slavePanel.setCategorizeVisible(masterSelectedGroup != null && masterSelectedGroup instanceof KeiKeywordGroupsListPanelView.NoGroupWrapper);
        }

        // Both tables are invalidated between save and restore so the selected keywords survive
        // the reload.
        this.saveSelection();
        this.difficultyTablePanelController.invalidateData();
        this.seoPpcPanelController.invalidateData();
        this.restoreSelection();
    }

    @Override
    public List<CustomizableTableColumn<?, ?>> getColumnList() {
        return ImmutableList.<CustomizableTableColumn<?, ?>>builder()
                .addAll(difficultyTablePanelController.getTable().getCustomizibleTableModel().getColumns())
                .addAll(seoPpcPanelController.getTable().getCustomizibleTableModel().getColumns()).build();
    }

    /**
     * Refilters and recounts both tables, not only the one shown, and then refreshes both master
     * lists. The tab switches call dropQuickSearch(true) but this calls it with false.
     */
    public void refreshFilter() {
        this.seoPpcPanelController.getTable().refreshFilter();
        this.difficultyTablePanelController.getTable().refreshFilter();
        this.seoPpcPanelController.updateTotal();
        this.difficultyTablePanelController.updateTotal();
        this.groupsListController.refreshFilter();
        this.landingPagesPanelController.refreshFilter();
        this.dropQuickSearch(false);
    }

    public ICompositeFilter<IFilter> getFilter() {
        // Reads the workspace of the current table only.
        IWorkspace workspace = this.currentTablePanelController.getTable().getWorkspace();
        return workspace.getFilter() != null ? workspace.getFilter() : null;
    }

    @Override
    public KeiKeywordTable getCustomizableTable() {
        return this.currentTablePanelController.getTable();
    }


    public boolean isWorkspaceChangeAllowed() {
        return false;
    }

    @Override
    public void groupChanged(GroupWrapper changedGroup) {
        refreshFilter();
    }

    private GroupWrapper getMasterSelectedGroup() {
        // Picks the first of the master's selected groups, or null when none is selected.
        List<GroupWrapper> groups = getMasterSelectedGroups();
        return groups.isEmpty() ? null : groups.get(0);
    }

    // Shows the keywords again after they changed.
    static class KeywordsUpdateHandler extends AbstractAction {
        final SemanticCoreMainTabController controller;

        KeywordsUpdateHandler(SemanticCoreMainTabController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.applyFilterChange();
            controller.refreshFilter();
        }
    }

    /**
     * Adds nothing: a move to a group ends with the inherited reload and refilter.
     */
    static class MoveToGroupCallbackAction extends KeywordsUpdateHandler {
        MoveToGroupCallbackAction(SemanticCoreMainTabController controller) {
            super(controller);
        }
    }

    /**
     * Adds nothing: keywords added by the wizard are shown through the inherited refresh.
     */
    static class AddedKeywordsHandler extends KeywordsUpdateHandler {
        AddedKeywordsHandler(SemanticCoreMainTabController controller) {
            super(controller);
        }
    }

    /**
     * Adds nothing: used after a landing page is assigned from a clicked cell.
     */
    static class LandingPageUpdateHandler extends KeywordsUpdateHandler {
        LandingPageUpdateHandler(SemanticCoreMainTabController controller) {
            super(controller);
        }
    }

    // After a difficulty update the difficulty table reads its data again.
    static class DifficultyUpdateHandler extends KeywordsUpdateHandler {
        /**
         * The shared handler that runs the refresh after the difficulty table is invalidated.
         */
        private final KeywordsUpdateHandler updateHandler;

        DifficultyUpdateHandler(SemanticCoreMainTabController controller, KeywordsUpdateHandler updateHandler) {
            super(controller);
            this.updateHandler = updateHandler;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.difficultyTablePanelController.invalidateData();
            updateHandler.actionPerformed(e);
        }
    }

    // The master list shows keyword groups: their filter replaces the landing pages' one.
    static class KeywordGroupsTabListener extends KeywordsUpdateHandler {
        KeywordGroupsTabListener(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.selectedController = controller.groupsListController;
            controller.slaveFilters.remove(GroupedKeywordsProvider.FilterType.LANDING);
            controller.groupsListController.refreshFilter();
            controller.applyFilterChange();
        }
    }

    static class LandingPagesTabListener extends KeywordsUpdateHandler {
        LandingPagesTabListener(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.selectedController = controller.landingPagesPanelController;
            controller.slaveFilters.remove(GroupedKeywordsProvider.FilterType.GROUP);
            controller.landingPagesPanelController.refreshFilter();
            controller.applyFilterChange();
        }
    }

    static class CategorizeAutomaticallyListener extends KeywordsUpdateHandler {
        CategorizeAutomaticallyListener(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.categorizeKeywords();
            super.actionPerformed(e);
        }
    }

    static class SeoTabListener extends KeywordsUpdateHandler {
        SeoTabListener(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.showSeoTab();
        }
    }

    static class DifficultyTabListener extends KeywordsUpdateHandler {
        DifficultyTabListener(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.showDifficultyTab();
        }
    }

    static class PpcTabListener extends KeywordsUpdateHandler {
        PpcTabListener(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.showPpcTab();
        }
    }

    // Exports the keywords of the table shown.
    static class ExportKeywordsListener extends KeywordsUpdateHandler {
        ExportKeywordsListener(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper.exportTableData(controller, controller.keywordsSupplier,
                    controller.getCustomizableTable(), "semanticCore", controller.getCurrentProject());
        }
    }

    // Asks, then removes the selected keywords with the consumer.
    static class RemoveKeywordsAction extends KeywordsUpdateHandler {
        private final Consumer<Keyword> keywordsConsumer;
        private final KeywordsUpdateHandler updateHandler;

        RemoveKeywordsAction(SemanticCoreMainTabController controller, Consumer<Keyword> keywordsConsumer, KeywordsUpdateHandler updateHandler) {
            super(controller);
            this.keywordsConsumer = keywordsConsumer;
            this.updateHandler = updateHandler;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper.removeKeywords(new SelectedKeywordsSupplier(controller).get(),
                    keywordsConsumer, controller.getContainer()) == 0)
                updateHandler.actionPerformed(e);
        }
    }

    /**
     * Removes one keyword per call from the project's whole keyword list, not only from the table.
     */
    static class RemovedKeywordsHandler implements Consumer<Keyword> {
        private final SemanticCoreMainTabController controller;

        RemovedKeywordsHandler(SemanticCoreMainTabController controller) {
            this.controller = controller;
        }

        @Override
        public void accept(Keyword keyword) {
            controller.getAllRecordList().remove(keyword);
        }
    }

    // Puts each keyword into the group of its title (an existing group of that name, or a new one) and counts it.
    static class CategorizedKeywordsCounter implements BiConsumer<Keyword, String> {
        private final SemanticCoreMainTabController controller;
        private final AtomicInteger counter;

        CategorizedKeywordsCounter(SemanticCoreMainTabController controller, AtomicInteger counter) {
            this.controller = controller;
            this.counter = counter;
        }

        @Override
        public void accept(Keyword keyword, String name) {
            ThreadSafeUtil.runInDispatchThread(() -> {
                KeywordGroupBean group = controller.getExistGroups().get(name.toLowerCase());
                keyword.setGroup(group != null ? group : new KeywordGroupBean(controller.getAllRecordList(), name));
                controller.getExistGroups().putIfAbsent(name.toLowerCase(), keyword.getGroup());
                counter.incrementAndGet();
            });
        }
    }

    // The keywords of the table shown.
    static class TableKeywordsSupplier implements Supplier<List<Keyword>>, KeywordsActionHelper.TabKeywordsSupplier<Keyword> {
        /**
         * Package-visible so the subclasses below can read the current table through it.
         */
        final SemanticCoreMainTabController controller;

        TableKeywordsSupplier(SemanticCoreMainTabController controller) {
            this.controller = controller;
        }

        @Override
        public Controller getController() {
            return controller;
        }

        @Override
        public List<Keyword> get() {
            return controller.getCustomizableTable().getCustomizibleTableModel().getSortedList();
        }
    }

    /**
     * Returns only the selected rows of the table shown; createToolbarView uses it for every
     * action on the selection.
     */
    static class SelectedKeywordsSupplier extends TableKeywordsSupplier {
        SelectedKeywordsSupplier(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public List<Keyword> get() {
            return controller.getCustomizableTable().getSelectedRowsValue();
        }
    }

    /**
     * Adds nothing, so the copy actions work on the current selection.
     */
    static class CopyToClipboardHandler extends SelectedKeywordsSupplier {
        CopyToClipboardHandler(SemanticCoreMainTabController controller) {
            super(controller);
        }
    }

    /**
     * Fixed to the difficulty table, whichever tab is shown.
     */
    static class DifficultyKeywordsSupplier extends TableKeywordsSupplier {
        DifficultyKeywordsSupplier(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public List<Keyword> get() {
            return controller.difficultyTablePanelController.getTable().getCustomizibleTableModel().getSortedList();
        }
    }

    /**
     * Returns every project keyword, unfiltered, for the KEI update of the whole project.
     */
    static class ProjectKeywordsSupplier extends TableKeywordsSupplier {
        ProjectKeywordsSupplier(SemanticCoreMainTabController controller) {
            super(controller);
        }

        @Override
        public List<Keyword> get() {
            return controller.getAllRecordList().getList();
        }
    }

    // The keyword of one row of the table shown.
    static class RowKeywordsSupplier extends TableKeywordsSupplier {
        /**
         * Row index taken from the cell click event.
         */
        private final int row;

        RowKeywordsSupplier(SemanticCoreMainTabController controller, int row) {
            super(controller);
            this.row = row;
        }

        @Override
        public List<Keyword> get() {
            return Collections.singletonList((Keyword) controller.getCustomizableTable().getCustomizibleTableModel().getRow(row));
        }
    }

    // Makes the tracked keywords the add wizard adds, in the project's keywords.
    static class TrackedKeywordFactory implements KeywordFactory<Keyword> {
        private final SemanticCoreMainTabController controller;

        TrackedKeywordFactory(SemanticCoreMainTabController controller) {
            this.controller = controller;
        }

        @Override
        public Keyword createKeyword(String query, List<String> tags) {
            Keyword keyword = new Keyword(controller.getAllRecordList(), query);
            keyword.setTags(tags);
            return keyword;
        }
    }

    // Enables the toolbar's actions on selected keywords while some are selected in the table.
    static class SeoPpcTableSelectionListener implements ListSelectionListener {
        private final SemanticCoreMainTabController controller;

        SeoPpcTableSelectionListener(SemanticCoreMainTabController controller) {
            this.controller = controller;
        }

        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (controller.toolbarView != null)
                controller.toolbarView.enableIfSelected(((javax.swing.ListSelectionModel) e.getSource()).getMinSelectionIndex() >= 0);
        }
    }

    /**
     * Adds nothing: the difficulty table's selection toggles the same toolbar in the same way.
     */
    static class DifficultyTableSelectionListener extends SeoPpcTableSelectionListener {
        DifficultyTableSelectionListener(SemanticCoreMainTabController controller) {
            super(controller);
        }
    }
}
