/*
 * Card controller whose only card is a results panel: a table of analysed pages, a keyword widget
 * above it and a row of three correlation charts below it. On each refresh the panel reads the
 * project's SERP analysis service and marks every child widget stale. It then rebuilds the table
 * from the service's results, followed by the landing page result when the service has one.
 */
package com.calnobex.ranktracker.modules.newserpanalysis;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.data.SerpAnalysisResult;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;
import com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget.DomainInLinkRankCorrelationPanelController;
import com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget.PageInLinkRankCorrelationPanelController;
import com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget.PerformanceScoreCorrelationPanelController;
import com.calnobex.ranktracker.modules.newserpanalysis.keywordwidget.SerpAnalysisKeywordPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * The SERP analysis module: the pages of the last analysed SERP of the project with their traffic
 * and link metrics (the landing page last when it is not among them).
 */
public class SerpAnalysisModuleCardController extends CardController {

    @Override
    protected void initController() {
        // Shows the results panel as soon as the controller starts; no other card is ever shown.
        showCard(SerpAnalysisResultsPanelController.class);
    }

    /** The table of the analysed pages. */
    public static class SerpAnalysisResultsPanelController extends PanelController {

        /**
         * Header keys in table order. Each row built in refreshData must supply its seven values
         * in this same order, and the array length sets the model's column count.
         */
        private static final String[] COLUMNS = {"table.url", "table.keywordCount", "table.traffic", "table.pageInLinkRank",
                "table.domainInLinkRank", "table.backlinksToPage", "table.backlinksToDomain"};

        /**
         * The model starts with no rows and one column per key.
         */
        private final DefaultTableModel model = new DefaultTableModel(0, COLUMNS.length) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Every cell is read-only, so the table is for viewing only.
                return false;
            }

            @Override
            public String getColumnName(int column) {
                // Headers are resolved from their string keys on every call rather than stored.
                return new RankTrackerStringKey(COLUMNS[column]).getString();
            }
        };

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout());
            // The table sits in a scroll pane at the centre; initController fills the north and
            // south slots.
            view.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
            return view;
        }

        @Override
        protected void initController() {
            // When the keyword widget's view is added as a child container, it goes above the
            // table.
            addChildContainerHandler(SerpAnalysisKeywordPanelController.class, c -> getView().add(c, BorderLayout.NORTH));
            // One row with as many columns as get added, so the three correlation charts share the
            // width equally.
            JPanel correlations = new JPanel(new GridLayout(1, 0));
            getView().add(correlations, BorderLayout.SOUTH);
            addChildContainerHandler(PageInLinkRankCorrelationPanelController.class, correlations::add);
            addChildContainerHandler(DomainInLinkRankCorrelationPanelController.class, correlations::add);
            addChildContainerHandler(PerformanceScoreCorrelationPanelController.class, correlations::add);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void refreshData() {
            // The unchecked cast assumes that the provider found for ProjectServiceProvider serves
            // a RankTrackerProjectService.
            SerpAnalysisService service = ((ProjectServiceProvider<RankTrackerProjectService>) getNotNullProvider(ProjectServiceProvider.class))
                    .getProjectService().getSerpAnalysisService();
            // Every child is invalidated so that the widgets reload their own data. The cast
            // assumes all children are presentation controllers.
            getChildren().forEach(child -> ((PresentationController) child).invalidateData());
            // Copied so that appending the landing page leaves the service's own list unchanged.
            List<SerpAnalysisResult> results = new ArrayList<>(service.getResults());
            if (service.getLandingPageResult() != null) {
                // The landing page result goes last, after the ranked pages.
                results.add(service.getLandingPageResult());
            }
            // Rows from earlier refreshes are removed first. For example, ten results plus a
            // landing page give exactly eleven rows.
            model.setRowCount(0);
            for (SerpAnalysisResult r : results) {
                model.addRow(new Object[] {r.getPage().toUnicodeString(), r.getKeywordCount(), r.getTraffic(), r.getPageInLinkRank(),
                        r.getDomainInLinkRank(), r.getBacklinksToPage(), r.getBacklinksToDomain()});
            }
        }
    }
}
