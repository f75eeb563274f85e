package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.chart.data.providers.ChartDataProvider;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Precondition;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class CompositeChartPanelController extends KeywordDataController implements ChartDataProvider {

    private final static String[] lookupStrings;

    private ChartHeaderInfoDataPanelController headerInfoPanelController;
    private RankTrackerChartPanelController rankTrackerChartPanelController;

    // decodes the XOR-masked lookup keys
    static {
        String[] encoded = {"", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                int mask;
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
        headerInfoPanelController = createSubController(ChartHeaderInfoDataPanelController.class, lookupStrings[1]);
        rankTrackerChartPanelController = createSubController(RankTrackerChartPanelController.class, lookupStrings[0]);

        super.initController();
    }

    @Override
    public SearchEngineTypePanelController getSearchEngineTypePanelController() {
        return headerInfoPanelController.getSearchEngineTypePanelController();
    }

    @Override
    protected void refreshData() throws Exception {
        super.refreshData();


        ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
        RankTrackerProject project = (RankTrackerProject) projectProvider.getProject();

        if (project != null) {
            headerInfoPanelController.addGraphInfoChangedListener(new GraphInfoChangeListener(this));
        }
    }

    @Override
    protected void invalidateCharts() {
        headerInfoPanelController.getChartLegendPanelController().invalidateData();
        rankTrackerChartPanelController.invalidateData();
    }

    public XYChartData<?> getChartData() {
        SearchEngineType searchEngineType = getSearchEngineType();
        KeywordInfoProvider keywordProvider = getProvider(KeywordInfoProvider.class);
        Keyword selectedKeyword = keywordProvider.getKeyword();
        XYChartData<?> xyChartData;

        if ((searchEngineType != null) && (selectedKeyword != null)) {

            // prepare Y series


            ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
            RankTrackerProject project = (RankTrackerProject) projectProvider.getProject();
            KeywordPositionsList keywordPositionsList = selectedKeyword.getKeywordPositionsList(searchEngineType);
            List<XYDataset> chartDatas = new ArrayList<XYDataset>();
            if (isSelected(project.getShortName())) {
                XYDataset projectXYDataset = keywordPositionsList != null ? keywordPositionsList.getSeriesDataset() : new XYDataset();
                projectXYDataset.setColor(project.getProjectColor());
                projectXYDataset.setName(project.getShortName());
                chartDatas.add(projectXYDataset);
            }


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

    public boolean isSelected(String name) {
        return headerInfoPanelController.isSelected(name);
    }

    // package access for the listener classes of this controller
    static RankTrackerChartPanelController getChartPanelController(CompositeChartPanelController controller) {
        return controller.rankTrackerChartPanelController;
    }
}
