/*
 * Runs the competitor research top pages table: it loads the suggested pages into the table and
 * keeps the table's filter and workspace hooks working. createView takes the keyword task runners
 * from the project tab controller, builds the view and attaches the expand, export and "view all
 * page keywords" listeners. initController then plugs the quick-search and filter layout items
 * into the view and fetches the lock manager. refreshData replaces the table rows with the
 * service's pages and applies the project's saved top pages workspace. The popup listener reads
 * lockManager, which only initController assigns, so the menu must not open before initController
 * has run.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.NoEditWorkspaceFilterLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.providers.TableColumnGroupingProvider;
import com.calnobex.commons.application.controllers.viewsets.providers.WorkspaceInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.mvc.controllers.Collapsible;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TopPagesSuggesterService;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.util.ExportActionListener;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.util.ViewAllPageKeywordsActionListener;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.view.TopPagesWorkspacePanelView;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchDataProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordGapTaskRunner;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankingKeywordsTaskRunner;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectTabController;
import com.calnobex.ranktracker.tasklock.KeywordResearchTaskLock;
import com.google.common.collect.Sets;

import java.util.List;

import javax.swing.JButton;
import javax.swing.event.PopupMenuEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Competitor Research Top Pages Workspace table controller
 *
 */
public class TopPagesWorkspacePanelController extends PanelController
        implements
        AvailableColumnsFilter,
        FilterColumnsProvider,
        CustomizableTableInfoProvider,
        TableColumnGroupingProvider,
        WorkspaceInfoProvider {

    /**
     * Assigned only in createView; every table accessor below goes through it, so they all need
     * createView to have run first.
     */
    private TopPagesWorkspacePanelView panelView;
    /**
     * The same runner instance goes to the view and to the menu listener.
     */
    private RankingKeywordsTaskRunner rankingKeywordsTaskRunner;
    private KeywordGapTaskRunner keywordGapTaskRunner;
    /**
     * Used to check whether keyword research tasks are running before the menu item is enabled.
     */
    private TaskLockManager lockManager;

    @Override
    protected LocalizedPanel createView() {
        // The runners are fetched before the view and the listeners are built, because both take
        // them as arguments. getRankType is passed as a method reference, so the rank type is read
        // from the current settings each time it is used, not at creation.
        var projectTabController = getNotNullProvider(RankTrackerProjectTabController.class);
        rankingKeywordsTaskRunner = projectTabController.getRankingKeywordsTaskRunner();
        keywordGapTaskRunner = projectTabController.getKeywordGapTaskRunner();
        panelView = new TopPagesWorkspacePanelView(rankingKeywordsTaskRunner, this::getRankType, this);

        modifyView();

        return panelView;
    }

    private void modifyView() {
        // The toggle is inverted: a selected button calls collapse(false), which keeps the panel
        // expanded.
        panelView.addExpandActionListener(e -> getNotNullProvider(Collapsible.class).collapse(!((JButton) e.getSource()).isSelected()));
        // The target URL is passed as a supplier, so the competitor domain is read when the export
        // runs.
        panelView.addExportActionListener(new ExportActionListener<>(this, panelView.getTable(), this::getTargetUrl));

        panelView.getViewAllPageKeywordsMenuItem().addActionListener(new ViewAllPageKeywordsActionListener(rankingKeywordsTaskRunner,
                keywordGapTaskRunner,
                this::getRankType,
                panelView.getTable()));
        // Enablement of the menu item is recomputed each time the popup opens, not when the
        // selection changes.
        panelView.getPopupMenu().addPopupMenuListener(new PopupMenuItemListener());
    }

    @Override
    protected void initController() throws Exception {
        // The suppliers pass each created layout item into the matching slot of the view.
        addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class,
                item -> panelView.addQuickSearchLayoutItem(item));
        addLayoutItemSupplier(NoEditWorkspaceFilterLayoutItemController.class,
                item -> panelView.addFilterLayoutItem(item));

        // This cast requires the application controller to be an ApplicationControllerImpl; any
        // other type throws ClassCastException.
        lockManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
    }

    @Override
    protected void refreshData() throws Exception {
        TopPagesSuggesterService service = getTopPagesSuggesterService();

        var table = panelView.getTable();
        // The rows are replaced first, and then the project's saved top pages workspace is applied
        // to the table.
        table.getCustomizibleTableModel().setData(service.getPages());
        table.applyView(getProjectService().getTopPagesWorkspace());
    }

    @Override
    public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
        // Accepts every column, so none is hidden from the list of available columns.
        return true;
    }

    @Override
    public List<CustomizableTableColumn<?, ?>> getColumnList() {
        // The filterable columns are the table model's own columns.
        AbstractCustomizibleTableModel model = getCustomizableTable().getCustomizibleTableModel();
        return model.getColumns();
    }

    @Override
    public void refreshFilter() {
        getCustomizableTable().refreshFilter();
    }

    @Override
    public IWorkspace getWorkspace() {
        return getCustomizableTable().getWorkspace();
    }

    @Nullable
    @Override
    public ICompositeFilter getFilter() {
        IWorkspace workspace = getCustomizableTable().getWorkspace();
        // Returns null when the table has no workspace.
        return workspace != null ? workspace.getFilter() : null;
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        return panelView.getTable();
    }

    private RankType getRankType() {
        return getTopPagesSuggesterService().getSettings().getRankType();
    }

    private UnicodeURL getTargetUrl() {
        return getNotNullProvider(CompetitorResearchDataProvider.class).getDomain();
    }

    /**
     * Builds a single lock key for SUGGEST_KEYWORDS on this project and the given research type.
     * Returns true when the lock manager holds no such lock.
     */
    private boolean notHaveAnyRunningTask(KeywordResearchType keywordResearchType) {
        return !lockManager.haveAnyLock(Sets.newHashSet(
                new KeywordResearchTaskLock(RankTrackerTaskType.SUGGEST_KEYWORDS, getProjectService().getProjectId(), keywordResearchType)));
    }

    /**
     * The check depends on the selection size. With one row selected it checks RANKED_KEYWORDS,
     * with three rows it checks KEYWORD_GAP, and with zero rows it returns true. The popup
     * listener also requires a non-empty selection, so an empty selection still disables the item.
     */
    private boolean enableViewAllPageKeywordsMenuItem() {
        var selectedCount = getCustomizableTable().getSelectedRowsValue().size();
        if (selectedCount == 1) return notHaveAnyRunningTask(KeywordResearchType.RANKED_KEYWORDS);
        if (selectedCount > 1) return notHaveAnyRunningTask(KeywordResearchType.KEYWORD_GAP);
        return true;
    }

    private TopPagesSuggesterService getTopPagesSuggesterService() {
        return getProjectService().getCompetitorResearchSettingsService().getTopPagesSuggesterSettingsService();
    }

    private RankTrackerProjectService getProjectService() {
        // The raw provider class is assigned to a typed variable through an unchecked generic
        // conversion.
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    private class PopupMenuItemListener extends PopupMenuAdapter {
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            // The item is enabled only when at least one row is selected and the matching keyword
            // research task is not locked.
            panelView.getViewAllPageKeywordsMenuItem().setEnabled(!getCustomizableTable().getSelectedRowsValue().isEmpty()
                    && enableViewAllPageKeywordsMenuItem());
        }
    }
}
