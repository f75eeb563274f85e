/*
 * Shows the topic competitors saved in the project's topic competitors suggester settings, in a
 * table with one clickable URL column. createView builds the table and sets the table field, so it
 * has to run before refreshData or clearFilter use that field. refreshData first loads the saved
 * competitors into the table model. It then applies the workspace kept for the topic suggester
 * type, so the table takes on that workspace's view and filter. The controller also passes itself
 * as the info provider to the URL cell editors, and they reach the table through
 * getCustomizableTable.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.controller;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.competitorresearch.TopicCompetitor;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.view.table.column.CompetitorUrlTableColumn;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/**
 * Table of the competitors the topic competitors search found, shown under the search bar.
 */
public class TopicCompetitorsWorkspacePanelController extends PanelController implements CustomizableTableInfoProvider<TopicCompetitor> {
    /**
     * Assigned only in createView; until then it is null.
     */
    private CustomizableTable<TopicCompetitor> table;

    @Override
    protected LocalizedPanel createView() {
        // The model starts empty; rows arrive only when refreshData sets them.
        table = new CustomizableTable<>(new CustomizibleTableModel<>());
        // Two separate editor instances are built around this controller: one is wrapped by the
        // renderer so the link appears clickable, and the other edits the cell.
        table.addColumn(new CompetitorUrlTableColumn(getNotNullProvider(LicenseTypeProvider.class)),
                new AppearingClickableURLTableCellRenderer(new ClickableURLTableCellEditor(this)), new ClickableURLTableCellEditor(this));
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        // The scroll pane takes the whole centre of the border layout, so the table fills the
        // panel.
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {
        RankTrackerProjectService projectService = getProjectService();
        // Rows are replaced before the workspace is applied, so the workspace's view is set on the
        // freshly loaded competitors.
        table.getCustomizibleTableModel().setData(projectService.getCompetitorResearchSettingsService().getTopicCompetitorsSuggesterSettingsService().getCompetitors());
        table.applyView(projectService.getCompetitorSuggesterWorkspace(CompetitorSuggestList.TOPIC_SUGGESTER_TYPE));
    }

    /**
     * Clears the quick filters of the table, so every found competitor is shown again.
     */
    public void clearFilter() {
        IWorkspace workspace = table.getWorkspace();
        // Without a workspace there is no filter to clear, and the method does nothing.
        ICompositeFilter filter = workspace != null ? workspace.getFilter() : null;
        if (filter != null) {
            filter.clear();
            // Clearing the filter object alone doesn't change what is shown; refreshFilter makes
            // the table filter its rows again.
            table.refreshFilter();
        }
    }

    @Override
    public CustomizableTable<TopicCompetitor> getCustomizableTable() {
        return table;
    }

    private RankTrackerProjectService getProjectService() {
        // The provider is looked up by its raw class, so its generic type is assumed here rather
        // than checked.
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }
}
