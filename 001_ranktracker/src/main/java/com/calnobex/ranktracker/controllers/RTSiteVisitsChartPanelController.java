package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.EventsRecordList;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.application.modules.chart.controllers.ChartPanelController;
import com.calnobex.commons.application.modules.events.RecordChangedProvider;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.chart.views.ChartComponent;
import com.calnobex.commons.gui.chart.views.DefaultChart;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerChartSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class RTSiteVisitsChartPanelController extends ChartPanelController 
	implements RecordChangedProvider {
	
	private de chart;
	private final static String chartKey;

	// decodes the encrypted string key
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 89;
					break;
				default:
					key = 103;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		chartKey = new String(chars).intern();
	}
	
	@Override
	protected ChartComponent createChartComponent() {
		chart = new de(this,new DefaultChart(new RankTrackerStringKey(chartKey)), null);
		return chart;
	}
	
	@Override
	protected void refreshData() {
		RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
		if (project != null) {
			super.refreshData();
			RankTrackerChartSettings chartSettings = project.getRankTrackerGUISettings().getRankTrackerChartSettings();
			Bindings.bind(chart.getFitToGraph(), chartSettings,RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);

			if (chart.getFitToGraph().getModel().isSelected()) {
				chart.fitToGraph();
				if (KeywordsPanelController.o != 0) {
					chart.getPeriodSlider().setValue(chartSettings.getVisitsPeriodButton());
					chart.getRankSlider().setValue(chartSettings.getVisitsRankButton());
				}
			} else {
				chart.getPeriodSlider().setValue(chartSettings.getVisitsPeriodButton());
				chart.getRankSlider().setValue(chartSettings.getVisitsRankButton());
			}
			bindSlider(chart.getPeriodSlider(),chartSettings,RankTrackerChartSettings.VISITS_PERIOD_BUTTON_FIELD,RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);
			bindSlider(chart.getRankSlider(),chartSettings,RankTrackerChartSettings.VISITS_RANK_BUTTON_FIELD,RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);
			
			Keyword keyword = ((KeywordInfoProvider)getProvider(KeywordInfoProvider.class)).getKeyword();
			
			boolean isStatsExist = (keyword == null || keyword.getKeywordVisits().getLastCheckDate() == null);

			chart.update(!StringUtil.isEmpty(project.getGoogleAnalyticsSettings().getLogin()) || !isStatsExist);
			EventsRecordList eventsList = project.getEventsList();
			ApplicationParametersImpl applicationParameters = (ApplicationParametersImpl) getApplicationController().getParameters();
			chart.initEvents(this, eventsList, applicationParameters.getEventsList());
			
		}
	}
	public void recordsChanged(){
		RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
		EventsRecordList eventsList = project.getEventsList();
		ApplicationParametersImpl applicationParameters = (ApplicationParametersImpl) getApplicationController().getParameters();
		chart.initEvents(this, eventsList, applicationParameters.getEventsList());
	}
	
}
