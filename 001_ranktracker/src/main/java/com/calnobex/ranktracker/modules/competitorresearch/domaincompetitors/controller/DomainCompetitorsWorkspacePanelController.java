/*
 * Shows the domain competitor search results in a customizable table with a clickable URL column
 * and a read-only intersection number column. refreshData reloads the rows from the project's
 * domain suggester settings and then applies the stored domain-suggester workspace. clearFilter
 * empties that workspace's composite filter and asks the table to filter again. The table is also
 * exposed through the table info provider interface.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.competitorresearch.DomainCompetitor;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.table.column.CompetitorUrlTableColumn;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.table.column.DomainCompetitorTableColumn;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/**
 * Table of the competitors the domain competitors search found, shown under the search bar.
 */
public class DomainCompetitorsWorkspacePanelController extends PanelController implements CustomizableTableInfoProvider<DomainCompetitor> {
    /**
     * Used as both the header string key and the column identifier.
     */
    private static final String INTERSECTION_COLUMN = "competitorResearch.table.intersection";

    /**
     * Created in createView; refreshData and clearFilter use it without a null check, so both need
     * the view to be built first.
     */
    private CustomizableTable<DomainCompetitor> table;

    @Override
    protected LocalizedPanel createView() {
        table = new CustomizableTable<>(new CustomizibleTableModel<>());
        // The URL column gets two separate ClickableURLTableCellEditor instances, one wrapped by
        // the appearing renderer and one as the cell editor, and both receive this controller.
        table.addColumn(new CompetitorUrlTableColumn(getNotNullProvider(LicenseTypeProvider.class)),
                new AppearingClickableURLTableCellRenderer(new ClickableURLTableCellEditor(this)), new ClickableURLTableCellEditor(this));
        // A competitor without intersection data yields null instead of failing; the final false
        // makes the column read-only.
        table.addColumn(new DomainCompetitorTableColumn<>(c -> c.getIntersection() == null ? null : c.getIntersection().getIntersection(),
                DoubleType.TYPE, new RankTrackerStringKey(INTERSECTION_COLUMN), INTERSECTION_COLUMN, ColumnType.NUMBER, false));
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {
        RankTrackerProjectService projectService = getProjectService();
        // The rows are set first, and the stored workspace view is applied after, to the new list.
        table.getCustomizibleTableModel().setData(projectService.getCompetitorResearchSettingsService().getDomainCompetitorsSuggesterSettingsService().getCompetitors());
        table.applyView(projectService.getCompetitorSuggesterWorkspace(CompetitorSuggestList.DOMAIN_SUGGESTER_TYPE));
    }

    /**
     * Clears the quick filters of the table, so every found competitor is shown again.
     */
    public void clearFilter() {
        IWorkspace workspace = table.getWorkspace();
        // With no workspace or no filter, the method does nothing and the table is not refreshed.
        ICompositeFilter filter = workspace != null ? workspace.getFilter() : null;
        if (filter != null) {
            filter.clear();
            // refreshFilter applies the emptied filter to the rows.
            table.refreshFilter();
        }
    }

    @Override
    public CustomizableTable<DomainCompetitor> getCustomizableTable() {
        return table;
    }

    private RankTrackerProjectService getProjectService() {
        // This lookup expects a registered provider and has no empty case, so a refresh requires
        // the project service to be available.
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }
}
