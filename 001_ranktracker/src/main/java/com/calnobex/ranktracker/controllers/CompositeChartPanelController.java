/*
 * Builds a keyword's rank chart: a header holding a search-engine chooser and a legend of check
 * boxes, above a chart of position series. The controller serves chart data through
 * ChartDataProvider: getChartData assembles one dataset for the project and datasets for the
 * competitors for the selected keyword and engine, leaving out any series whose name the legend
 * has unticked. Ticking a legend box updates the legend's hidden set and then fires the registered
 * listeners, and GraphInfoChangeListener invalidates the chart sub-controller so it pulls data
 * again. Series are matched to legend entries by short name only.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.chart.data.providers.ChartDataProvider;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Precondition;
import com.calnobex.commons.util.Util;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.gui.chart.views.XYChart;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.gui.PositionXYChart;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;

public class CompositeChartPanelController extends KeywordDataController implements ChartDataProvider {

    /**
     * Filled once by the static block; entries 1 and 0 are passed when the header and chart
     * sub-controllers are created.
     */
    private final static String[] lookupStrings;

    private ChartHeaderInfoDataPanelController headerInfoPanelController;
    private RankTrackerChartPanelController rankTrackerChartPanelController;
    /**
     * One instance is kept for the controller's life so the duplicate check in
     * addGraphInfoChangedListener recognizes it on every refresh and registers it only once.
     */
    private final ActionListener graphInfoChangeListener = new GraphInfoChangeListener(this);

    // decodes the XOR-masked lookup keys
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            // The length check is needed because a do-while runs its body before testing, so a
            // zero-length entry would otherwise touch chars[0] and throw.
            if (chars.length > 0) do {
                int mask;
                // The key cycles through five values by position mod 5: positions 0 and 5 share
                // one key, 1 and 6 the next, and so on.
                switch (pos % 5) {
                    case 0:
                        mask = 107;
                        break;
                    case 1:
                        mask = 83;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 47;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
                pos++;
            } while (pos < chars.length);
            strings[index] = new String(chars).intern();
        }
        lookupStrings = strings;
    }

    @Override
    protected void initController() {
        // getSearchEngineTypePanelController and invalidateCharts dereference these two fields, so
        // both are created before super.initController runs.
        headerInfoPanelController = createSubController(ChartHeaderInfoDataPanelController.class, lookupStrings[1]);
        rankTrackerChartPanelController = createSubController(RankTrackerChartPanelController.class, lookupStrings[0]);

        super.initController();
    }

    @Override
    public SearchEngineTypePanelController getSearchEngineTypePanelController() {
        // Delegates to the header, which owns the engine chooser; null until initController has
        // run.
        return headerInfoPanelController.getSearchEngineTypePanelController();
    }

    @Override
    protected void refreshData() {
        super.refreshData();


        ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
        RankTrackerProject project = (RankTrackerProject) projectProvider.getProject();

        // The listener is offered again on every refresh that has a project; the header ignores it
        // when already registered, so repeated refreshes don't stack duplicate redraws.
        if (project != null) {
            headerInfoPanelController.addGraphInfoChangedListener(graphInfoChangeListener);
        }
    }

    @Override
    protected void invalidateCharts() {
        // The legend is invalidated too, so its check boxes are rebuilt from the current project
        // and competitor list.
        headerInfoPanelController.getChartLegendPanelController().invalidateData();
        rankTrackerChartPanelController.invalidateData();
    }

    public XYChartData<?> getChartData() {
        SearchEngineType searchEngineType = getSearchEngineType();
        KeywordInfoProvider keywordProvider = getProvider(KeywordInfoProvider.class);
        Keyword selectedKeyword = keywordProvider.getKeyword();
        XYChartData<?> xyChartData;

        // Without both an engine and a keyword, the else branch returns a chart with no series and
        // only the reverse flag set.
        if ((searchEngineType != null) && (selectedKeyword != null)) {

            // prepare Y series


            ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
            RankTrackerProject project = (RankTrackerProject) projectProvider.getProject();
            KeywordPositionsList keywordPositionsList = selectedKeyword.getKeywordPositionsList(searchEngineType);
            List<XYDataset> chartDatas = new ArrayList<XYDataset>();
            if (isSelected(project.getShortName())) {
                // A keyword with no positions for this engine still gets an empty dataset, so the
                // project's series keeps its color and name in the chart.
                XYDataset projectXYDataset = keywordPositionsList != null ? keywordPositionsList.getSeriesDataset() : new XYDataset();
                projectXYDataset.setColor(project.getProjectColor());
                projectXYDataset.setName(project.getShortName());
                chartDatas.add(projectXYDataset);
            }


            // Competitors pass through CompetitorFilter first, so only those ticked in the legend
            // reach getSeriesDatasets; e.g. with competitors A and B and B unticked, only A is
            // passed.
            chartDatas.addAll(selectedKeyword.getSeriesDatasets(searchEngineType,
                    Util.filter(project.getCompetitorsList(),
                            new Precondition[]{new CompetitorFilter(this)})));

            xyChartData = new XYChartData.Builder()
                    .setDataRange(new long[]{})
                    .setSeriesDatasets(chartDatas)
                    .build();
        } else {
            xyChartData = new XYChartData.Builder()
                    .setReverse(true)
                    .build();
        }
        return xyChartData;
    }

    /**
     * True unless the legend's hidden set holds this exact name, so names never unticked, or not
     * in the legend at all, count as selected.
     */
    public boolean isSelected(String name) {
        return headerInfoPanelController.isSelected(name);
    }

    // package access for the listener classes of this controller
    static RankTrackerChartPanelController getChartPanelController(CompositeChartPanelController controller) {
        return controller.rankTrackerChartPanelController;
    }

    // Redraws the chart when a series is ticked or unticked in the legend.
    static class GraphInfoChangeListener implements ActionListener {
        private final CompositeChartPanelController controller;

        GraphInfoChangeListener(CompositeChartPanelController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The chart's refreshData then rebuilds from getChartData, which reads the updated
            // hidden set.
            getChartPanelController(controller).invalidateData();
        }
    }

    // Keeps the competitors ticked in the legend.
    static class CompetitorFilter implements Precondition<Competitor> {
        private final CompositeChartPanelController controller;

        CompetitorFilter(CompositeChartPanelController controller) {
            this.controller = controller;
        }

        @Override
        public boolean accept(Competitor competitor) {
            return controller.isSelected(competitor.getShortName());
        }
    }

    // The engine chooser and the legend above the chart.
    static class ChartHeaderInfoDataPanelController extends PanelController {
        private SearchEngineTypePanelController searchEngineTypePanelController;
        private ChartLegendPanelController chartLegendPanelController;

        @Override
        protected void initController() {
            searchEngineTypePanelController = createSubController(SearchEngineTypePanelController.class, BorderLayout.WEST);
            chartLegendPanelController = createSubController(ChartLegendPanelController.class, BorderLayout.CENTER);
        }

        SearchEngineTypePanelController getSearchEngineTypePanelController() {
            return searchEngineTypePanelController;
        }

        ChartLegendPanelController getChartLegendPanelController() {
            return chartLegendPanelController;
        }

        boolean isSelected(String name) {
            // Reads the legend's private set directly, which compiles because both classes are
            // nested in the same outer class.
            return !chartLegendPanelController.hidden.contains(name);
        }

        void addGraphInfoChangedListener(ActionListener listener) {
            // contains uses equals, which GraphInfoChangeListener doesn't override, so only the
            // very same instance counts as a duplicate.
            if (!chartLegendPanelController.listeners.contains(listener))
                chartLegendPanelController.listeners.add(listener);
        }
    }

    // One check box per series: the project, then its competitors.
    static class ChartLegendPanelController extends PanelController {
        /**
         * Holds names the user has unticked rather than ticked, so a newly added competitor starts
         * visible; the set outlives refreshes, so unticked names stay unticked after the legend is
         * rebuilt.
         */
        private final Set<String> hidden = new HashSet<String>();
        private final List<ActionListener> listeners = new ArrayList<ActionListener>();

        @Override
        protected void refreshData() {
            LocalizedPanel view = getView();
            // Old boxes are removed first so each refresh doesn't append a second set; revalidate
            // at the end lays the panel out again.
            view.removeAll();
            view.setLayout(new FlowLayout(FlowLayout.LEFT));
            RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
            if (project != null) {
                List<String> names = new ArrayList<String>();
                names.add(project.getShortName());
                // Project name first, then competitors in list order; two series with the same
                // name get separate boxes that share one hidden entry.
                for (Competitor competitor : project.getCompetitorsList()) {
                    names.add(competitor.getShortName());
                }
                for (String name : names) {
                    JCheckBox box = new JCheckBox(name, !hidden.contains(name));
                    box.addActionListener(e -> {
                        if (box.isSelected()) {
                            // The hidden set changes before the listeners run, so a redraw they
                            // trigger already sees the new state.
                            hidden.remove(name);
                        } else {
                            hidden.add(name);
                        }
                        // Listeners are called in registration order and receive the check box's
                        // own event.
                        listeners.forEach(listener -> listener.actionPerformed(e));
                    });
                    view.add(box);
                }
            }
            view.revalidate();
        }
    }

    // The rank chart of the series the parent gives.
    static class RankTrackerChartPanelController extends EventRangedChartPanelController {
        @Override
        protected XYChart createChart() {
            return new PositionXYChart();
        }

        @Override
        protected void refreshData() {
            super.refreshData();
            // super.refreshData runs first; the series then come from whatever ChartDataProvider
            // getProvider resolves at this moment.
            chartPanel.getChart().setChartData(getProvider(ChartDataProvider.class).getChartData());
        }
    }
}
