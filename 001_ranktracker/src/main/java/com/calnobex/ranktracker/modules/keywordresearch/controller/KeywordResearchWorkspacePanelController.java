/*
 * Drives a panel that lists the found suggested keywords for one keyword research type in a
 * customizable table. It also offers actions on the selected rows: tagging, colouring, removal,
 * moving them to the project and queuing update tasks. createView builds the view and wires every
 * menu item and button. initController registers the quick-search and workspace layout items. Each
 * refreshData subscribes to found-keyword update events for the project, reloads the rows and
 * applies the workspace for the stored suggester type. The filter, workspace and column provider
 * methods mostly delegate to the table held by the view. released drops the event subscription.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.RemoveTableTagsDialogController;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.NoEditWorkspaceFilterLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.WorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.providers.TableColumnGroupingProvider;
import com.calnobex.commons.application.controllers.viewsets.providers.WorkspaceInfoProvider;
import com.calnobex.commons.application.data.providers.FilterPreViewProvider;
import com.calnobex.commons.application.data.providers.FilterProvider;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.workspace.WorkspaceDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.Collapsible;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.api.ICommonKeywordResearchSettings;
import com.calnobex.ranktracker.data.service.CommonKeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.KeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.FoundKeywordsUpdatedEvent;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper;
import com.calnobex.ranktracker.modules.keywordresearch.util.ExportSuggestedKeywordsListener;
import com.calnobex.ranktracker.modules.keywordresearch.util.FoundKeywordsOperationsHelper;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggesterTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.view.AbstractKeywordResearchTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchWorkspacePanelView;
import com.calnobex.ranktracker.modules.keywordresearch.view.table.KeywordResearchColumnGrouping;
import com.calnobex.ranktracker.tasklock.KeywordResearchTaskLock;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;
import com.calnobex.ranktracker.views.ColorChooserMenu;
import com.calnobex.ranktracker.views.CustomColorizeKeywordsActionListener;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.Nullable;

public class KeywordResearchWorkspacePanelController extends PanelController implements WorkspaceInfoProvider<IWorkspace>,
        FilterProvider, FilterPreViewProvider, CustomizableTableInfoProvider<FoundSuggestedKeyword>, TableColumnGroupingProvider,
        FilterColumnsProvider, AvailableColumnsFilter {


    /**
     * Holds the event subscription made in refreshData; released unbinds it through this holder.
     */
    private BinderHolder foundKeywordsBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Assigned in createView; most methods reach the table through it, so they need the view built
     * first.
     */
    protected KeywordResearchWorkspacePanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = createContainerView();

        AbstractKeywordResearchTable table = panelView.getTable();

        // Reads the selection each time it is called, so actions get the rows selected at the
        // moment they fire, not at wiring time.
        Supplier<List<FoundSuggestedKeyword>> selectedKeywordsSupplier = table::getSelectedRowsValue;

        // Enable states are recomputed every time the popup opens. The update items are off while
        // a matching task lock is held. Remove Tags needs at least one selected keyword with a
        // tag. Move To Project is off when every selected keyword already exists in the project;
        // allMatch is true on an empty list, so it is also off with no selection.
        panelView.getTablePopupMenu().addPopupMenuListener(PopupMenuAdapter.popupWillBecomeVisibleAction(() -> {
            panelView.getUpdateDataMenuItem().setEnabled(!hasUpdateDataTask());
            panelView.getUpdateDifficultyMenuItem().setEnabled(!hasUpdateKeywordDifficultyTask());
            List<FoundSuggestedKeyword> selectedKeywords = selectedKeywordsSupplier.get();
            boolean removeTagsEnabled = selectedKeywords.stream().anyMatch(k -> !k.getTags().isEmpty());
            panelView.getRemoveTagsMenuItem().setEnabled(removeTagsEnabled);

            boolean allTracked = selectedKeywords.stream().allMatch(FoundSuggestedKeyword::existsInProject);
            panelView.getMoveToProjectMenuItem().setEnabled(!allTracked);
        }));
        panelView.addRemoveKeywordsAction(this::removeKeywords);
        panelView.getMoveToProjectMenuItem().addActionListener(e -> moveKeywordsToProject(selectedKeywordsSupplier.get()));

        panelView.getAddTagsMenuItem().addActionListener(e -> addTags());
        panelView.getRemoveTagsMenuItem().addActionListener(e -> removeTags());
        panelView.getUpdateDataMenuItem().addActionListener(e -> updateDataTask());
        panelView.getUpdateDifficultyMenuItem().addActionListener(e -> updateKeywordDifficulty());
        // Copies the keyword text of the selected rows, reading the table through a supplier each
        // time.
        panelView.getCopyKeywordsMenuItem().addActionListener(KeywordsActionHelper.createCopyKeywordsToClipboardAction(this::getCustomizableTable, FoundSuggestedKeyword::getKeyword, this));

        panelView.getExportButton().addActionListener(new ExportSuggestedKeywordsListener(this, table));
        // Only a right click (BUTTON3) on the header opens the workspace dialog.
        table.getTableHeader().addMouseListener(ErrorProofMouseAdapter.newClickAction(e -> e.getButton() == MouseEvent.BUTTON3, this::editWorkspaceSettings));

        // Menu item i uses PREDEFINED_COLORS[i], so the colour array needs at least as many
        // entries as there are items.
        JMenuItem[] menuItemArray = panelView.getColorizeKeywordsMenuItemArray();
        for(int i = 0; i < menuItemArray.length; i++) {
            // Copied into a local because the loop index isn't effectively final and can't be
            // captured by the lambda.
            Color color = ColorChooserMenu.PREDEFINED_COLORS[i];
            menuItemArray[i].addActionListener( e -> {
                table.getSelectedRowsValue().forEach(keyword ->
                        getFoundSuggestedKeywordService().setColor(getKeywordResearchType(), keyword, color)
                );
                // Repaints so the rows are redrawn with the colour just stored through the
                // service.
                table.repaint();
            });
        }

        panelView.getDefaultColorizeKeywordMenuItem().addActionListener( e -> {
            // Storing a null colour puts the selected keywords back to the default look.
            table.getSelectedRowsValue().forEach(keyword ->
                    getFoundSuggestedKeywordService().setColor(getKeywordResearchType(), keyword, null)
            );
            table.repaint();
        });

        // Shared colour setter for the custom colour action, which supplies both the keywords and
        // the chosen colour.
        BiConsumer<List<FoundSuggestedKeyword>, Color> colorBiConsumer = (keywords, selectedColor) -> {
            keywords.forEach(keyword ->
                    getFoundSuggestedKeywordService().setColor(getKeywordResearchType(), keyword, selectedColor));
            table.repaint();
        };

        panelView.getCustomColorizeKeywordsMenuItem().addActionListener(
                new CustomColorizeKeywordsActionListener<>(
                        colorBiConsumer,
                        selectedKeywordsSupplier,
                        () -> {
                            // The picker starts from the first selected keyword's colour, or null
                            // when nothing is selected.
                            List<FoundSuggestedKeyword> selectedKeywords = selectedKeywordsSupplier.get();
                            return selectedKeywords.isEmpty() ? null : selectedKeywords.get(0).getColor();
                        }
                )
        );

        // The expand button is wired only in collapsible views. A selected button means expanded,
        // so collapse gets the negated state.
        if (panelView.isCollapsible()) {
            panelView.getExpandButton().addActionListener(e ->
                    getNotNullProvider(Collapsible.class)
                            .collapse(!panelView.getExpandButton().isSelected())
            );
        }

        return panelView;
    }

    @Override
    protected void initController() throws Exception {
        // Each registered layout item controller is handed to the view, which places it in the
        // panel.
        addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class,
                item -> panelView.addLayoutItemSupplier(item));
        addLayoutItemSupplier(NoEditWorkspaceFilterLayoutItemController.class,
                item -> panelView.addLayoutItemSupplier(item));
        addLayoutItemSupplier(WorkspaceLayoutItemController.class,
                item -> panelView.addLayoutItemSupplier(item));
    }

    @Override
    protected void refreshData() throws Exception {
        // Taken once per refresh; the listener below compares event sources against this captured
        // value.
        final KeywordResearchType keywordResearchType = getKeywordResearchType();
        // The subscription is filtered by project id and event class and kept in
        // foundKeywordsBinderHolder, so released can remove it.
        new ProjectEventBinder(foundKeywordsBinderHolder, ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber(),
                getNotNullProvider(ProjectInfoProvider.class).getProject().getProjectId(),
                FoundKeywordsUpdatedEvent.class,
                (eventObject) -> {
                    FoundKeywordsUpdatedEvent event = (FoundKeywordsUpdatedEvent) eventObject;
                    // Only updates raised for this panel's research type invalidate the data;
                    // updates for other types are ignored.
                    if (keywordResearchType == event.getSource()) invalidateData();
                });

        CustomizableTable<FoundSuggestedKeyword> table = getCustomizableTable();
        List<FoundSuggestedKeyword> keywords = getFoundSuggestedKeywordService().getKeywords(keywordResearchType);
        // Rows are loaded before the workspace is applied, so the workspace's view settings act on
        // the new data.
        table.getCustomizibleTableModel().setData(keywords);

        applyWorkspace(getProjectService());
    }

    @Override
    protected void released() {
        Binder.unbind(foundKeywordsBinderHolder);
    }

    protected void applyWorkspace(RankTrackerProjectService projectService) {
        // The workspace is chosen by the stored suggester type, not by the research type, so
        // panels sharing a suggester type share a workspace.
        KeywordSuggestorType suggesterType = getNotNullProvider(SuggesterTypeProvider.class).getStoredSuggesterType();
        IWorkspace workspace = projectService.getSuggestersWorkspace(suggesterType);
        getCustomizableTable().applyView(workspace);
    }

    protected KeywordResearchWorkspacePanelView createContainerView() {
        return new KeywordResearchWorkspacePanelView(this);
    }

    protected void moveKeywordsToProject(List<FoundSuggestedKeyword> keywords) {
        // Passes null as the helper's third argument.
        FoundKeywordsOperationsHelper.moveKeywordsToProject(this, keywords, null);
    }

    private void addTags() {
        List<FoundSuggestedKeyword> selectedKeywords = getCustomizableTable().getSelectedRowsValue();
        // The dialog gets the selected keyword objects themselves. After OK, updateTags saves
        // whatever tags those objects then hold.
        AddTableTagDialogController<FoundSuggestedKeyword> dialogController = createDialog(AddTableTagDialogController.class);
        dialogController.setTagsRecord(selectedKeywords);
        if (dialogController.show() == JOptionPane.OK_OPTION) {
            updateTags(selectedKeywords);
        }
    }

    /**
     * Tags go to both the found keyword store and the project keyword list, so one keyword carries
     * the same tags in both; refreshing the filter applies tag-based filters again.
     */
    private void updateTags(List<FoundSuggestedKeyword> selectedKeywords) {
        FoundSuggestedKeywordService keywordService = getFoundSuggestedKeywordService();
        KeywordHistoryService keywordListService = getProjectService().getKeywordListService();
        selectedKeywords.forEach(keyword -> {
            keywordService.updateTags(keyword.getKeyword(), keyword.getTags());
            keywordListService.updateTags(keyword.getKeyword(), keyword.getTags());
        });
        panelView.getTable().refreshFilter();
    }

    private void removeTags() {
        List<FoundSuggestedKeyword> selectedKeywords = getCustomizableTable().getSelectedRowsValue();
        RemoveTableTagsDialogController<FoundSuggestedKeyword> dialogController = createDialog(RemoveTableTagsDialogController.class);
        dialogController.setTagsRecord(selectedKeywords);
        if (dialogController.show() == JOptionPane.OK_OPTION) {
            updateTags(selectedKeywords);
        }
    }

    protected boolean hasUpdateDataTask() {
        TaskLockManager lockManager = getLockManager();
        // The lock key is task type plus project id plus research type, so an update running for
        // another research type doesn't disable this menu item.
        return lockManager.haveLock(new KeywordResearchTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_SEO_PPC,
                getProjectService().getProjectId(), getKeywordResearchType()));
    }

    protected void updateDataTask() {
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        // Only the rows selected now are queued; an empty selection is passed through as an empty
        // list.
        taskService.addUpdateKeywordResearchSeoAndPpcTask(getProjectService(),
                getKeywordResearchType(),
                getCustomizableTable().getSelectedRowsValue()
        );
    }

    private boolean hasUpdateKeywordDifficultyTask() {
        TaskLockManager lockManager = getLockManager();
        return lockManager.haveLock(new KeywordResearchTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_KEYWORD_DIFFICULTY,
                getProjectService().getProjectId(), getKeywordResearchType()));
    }

    private void updateKeywordDifficulty() {
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        RankTrackerProjectService projectService = getProjectService();

        // Walks the settings services to the common research settings, which supply the search
        // engine used for keyword difficulty.
        KeywordResearchSettingsService keywordResearchSettingsService = projectService.getKeywordResearchSettingsService();

        CommonKeywordResearchSettingsService commonSettingsService = keywordResearchSettingsService.getCommonSettingsService();
        ICommonKeywordResearchSettings commonSettings = commonSettingsService.getCommonSettings();

        taskService.addUpdateKeywordResearchKeywordDifficultyTask(projectService,
                getKeywordResearchType(),
                commonSettings.getKeywordDifficultySearchEngineType(),
                getCustomizableTable().getSelectedRowsValue()
        );
    }

    private void removeKeywords() {
        List<FoundSuggestedKeyword> selectedRows = getCustomizableTable().getSelectedRowsValue();
        // With no selection nothing happens and no confirmation dialog is shown.
        if (selectedRows.size() > 0) {
            int result = LocalizedOptionPane.showConfirmDialog(panelView, new BundleOptionPaneStringKeySet(new RankTrackerStringKey("panel.remove.keywords")), JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                getFoundSuggestedKeywordService().removeKeywords(getKeywordResearchType(), selectedRows);
                // Invalidated after removal, as the update-event listener also does, so the panel
                // drops the removed rows.
                invalidateData();
            }
        }
    }

    private void editWorkspaceSettings() {
        // The header right click does nothing while the workspace button is hidden, matching what
        // the toolbar offers.
        if (panelView.getWorkspaceButton().isVisible()) {
            WorkspaceDialogController editWorkSpacesDialog = createDialog(WorkspaceDialogController.class);
            editWorkSpacesDialog.setWorkspace(getWorkspace());
            editWorkSpacesDialog.show(getCustomizableTable().getTableHeader());
        }
    }

    @Override
    public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
        // No column is excluded from the columns offered for filtering.
        return true;
    }

    @Override
    public List<CustomizableTableColumn<?, ?>> getColumnList() {
        AbstractCustomizibleTableModel model = getCustomizableTable().getCustomizibleTableModel();
        return model.getColumns();
    }

    @Override
    public void refreshFilter() {
        getCustomizableTable().refreshFilter();
    }

    @Override
    public void preViewFilter(ICompositeFilter compositeFilter) {
        getCustomizableTable().preViewFilter(compositeFilter);
    }

    @Override
    public Pair<Long, Long> getPreFilterResult() {
        // Gives (rows shown after filtering, rows stored). For example, 120 stored keywords with
        // 30 passing the filter give (30, 120); a null list counts as 0 stored.
        List list = getFoundSuggestedKeywordService().getKeywords(getKeywordResearchType());
        return Pair.create((long) getCustomizableTable().getRowCount(), list == null ? 0L : (long) list.size());
    }

    @Override
    public IWorkspace getWorkspace() {
        return getCustomizableTable().getWorkspace();
    }

    @Override
    @Nullable
    public ICompositeFilter getFilter() {
        IWorkspace workspace = getCustomizableTable().getWorkspace();
        // Null when the table has no workspace, as the Nullable annotation allows.
        return workspace != null ? workspace.getFilter() : null;
    }

    @Override
    public CustomizableTable<FoundSuggestedKeyword> getCustomizableTable() {
        return panelView.getTable();
    }

    @Override
    public ColumnGrouping getColumnGrouping() {
        // A new grouping object is built on every call.
        return new KeywordResearchColumnGrouping();
    }

    protected TaskLockManager getLockManager() {
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        return applicationController.getLockerManager();
    }

    protected KeywordResearchType getKeywordResearchType() {
        // The research type comes from a required provider, so every service call in this class is
        // scoped to the provider's current type.
        return getNotNullProvider(KeywordResearchTypeProvider.class).getKeywordResearchType();
    }

    protected FoundSuggestedKeywordService getFoundSuggestedKeywordService() {
        return getProjectService().getFoundSuggestedKeywordService();
    }

    protected RankTrackerProjectService getProjectService() {
        // The raw provider class is looked up and the result is used as the
        // RankTrackerProjectService provider.
        ProjectServiceProvider<RankTrackerProjectService> projectInfoProvider =
                getNotNullProvider(ProjectServiceProvider.class);
        return projectInfoProvider.getProjectService();
    }
}
