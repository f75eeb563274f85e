/*
 * Shows a read-only table of domain factor values, with one row per factor and one column for the
 * project and for each competitor that is enabled and included in domain strength. A button queues
 * a domain strength task for the project. Each refresh rebuilds the table model from the project's
 * stored factor values. It also rebinds listeners on those values and on the competitor list, and
 * these call invalidateData so the table is rebuilt on change. The listeners are dropped when the
 * controller is released.
 */
package com.calnobex.ranktracker.modules.domainstrength.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.application.modules.factors.util.DomainAnalyzeResult;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.lazytablelistener.FuncInvokeLaterTableModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.data.RefreshBinder;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The card shown inside the domain strength module: the domain factors of the project and of the competitors
 * included in domain strength, side by side, and the button updating them.
 */
public class DomainStrengthCardPanelController extends PanelController {
    private final JTable table = new JTable();
    private final LocalizedButton updateButton = new LocalizedButton(new RankTrackerStringKey("panel.domainStrength.updateFactors"));
    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    @Override
    protected void initController() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.add(updateButton);
        getView().add(toolbar, BorderLayout.NORTH);
        getView().add(new JScrollPane(table), BorderLayout.CENTER);
        // The error-proof listener wraps the call that queues the task; the table itself is
        // refreshed through the bindings, not here.
        updateButton.addActionListener(ErrorProofActionListener.newInstance(() ->
                ((RankTrackerApplicationController) getApplicationController()).getTaskService().addDomainStrengthTask(getProjectService())));
    }

    @Override
    protected void refreshData() {
        // Unchecked cast: the provider is expected to hold a RankTrackerProject.
        RankTrackerProject project = ((ProjectInfoProvider<RankTrackerProject>) getNotNullProvider(ProjectInfoProvider.class)).getProject();
        RankTrackerProjectService projectService = getProjectService();
        // sites and columns run in step, except that columns has the factor header first. For
        // example, with one of two competitors enabled and included, columns are factor, project
        // URL and that competitor's short name, while sites are the project URL and that
        // competitor's URL.
        List<UnicodeURL> sites = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        sites.add(projectService.getProjectUrl());
        columns.add(new RankTrackerStringKey("panel.domainStrength.factor").getString());
        columns.add(String.valueOf(projectService.getProjectUrl()));
        for (ICompetitor competitor : projectService.getCompetitors()) {
            if (competitor.isEnable() && competitor.isIncludeInDomainStrength()) {
                sites.add(competitor.getURL());
                columns.add(competitor.getShortName());
            }
        }
        DefaultTableModel model = new DefaultTableModel(columns.toArray(), 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (SearchEngineFactorType<? extends Comparable> factorType : projectService.getDomainSearchEngineFactors()) {
            List<Object> row = new ArrayList<>();
            row.add(factorType);
            for (UnicodeURL site : sites) {
                // Stored values are keyed by the site's string form; a site with no entry, or a
                // factor missing for it, shows an empty string.
                Map<String, DomainAnalyzeResult.FactorValue> values = project.getDomainFactorValues().get(String.valueOf(site));
                DomainAnalyzeResult.FactorValue value = values == null ? null : values.get(factorType.getType());
                row.add(value == null ? "" : value.value());
            }
            model.addRow(row.toArray());
        }
        table.setModel(model);
        // Earlier bindings are dropped before new ones are made, so repeated refreshes don't stack
        // up listeners that would each invalidate the data.
        Binder.unbind(binderHolder);
        new RefreshBinder(this::invalidateData, project, binderHolder, RankTrackerProject.DOMAIN_FACTOR_VALUES).bind();
        new RecordListBinder(binderHolder, project.getCompetitorsList(), new FuncInvokeLaterTableModifiedListener(this::invalidateData));
    }

    @Override
    protected void released() {
        super.released();
        // Drops the bindings made by the last refresh, so project and competitor changes stop
        // invalidating a released card.
        Binder.unbind(binderHolder);
    }

    private RankTrackerProjectService getProjectService() {
        return (RankTrackerProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }
}
