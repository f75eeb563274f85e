/*
 * Drives a visits chart panel. On each refresh with an open project, it restores the fit-to-graph
 * toggle and both sliders from the project's chart settings and binds them back to those settings.
 * It then shows either the chart or the no-data message, and redraws event markers from the
 * project and application event lists. The chart component registers this controller on each event
 * list, so later table edits call recordsChanged, which only redraws the markers.
 * createChartComponent must run before either refresh path, because both dereference the chart
 * field it sets.
 */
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
	
	/**
	 * Assigned only in createChartComponent; refreshData and recordsChanged both use it without a
	 * null check.
	 */
	private VisitsChartComponent chart;
	private final static String chartKey;

	// decodes the encrypted string key
	static {
		char[] chars = "".toCharArray();
		// Each char is XORed with a key picked by i % 5, so the keys repeat every five positions;
		// for example, position 7 gives 7 % 5 = 2 and key 115. The interned result names the
		// DefaultChart built in createChartComponent.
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
		chart = new VisitsChartComponent(this,new DefaultChart(new RankTrackerStringKey(chartKey)), null);
		return chart;
	}
	
	@Override
	protected void refreshData() {
		RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
		// With no project open, nothing is touched and the chart keeps whatever state it last had.
		if (project != null) {
			super.refreshData();
			RankTrackerChartSettings chartSettings = project.getRankTrackerGUISettings().getRankTrackerChartSettings();
			// The toggle is bound before its selected state is read on the next branch.
			Bindings.bind(chart.getFitToGraph(), chartSettings,RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);

			// A selected toggle restores the chart's automatic axis bounds; otherwise the sliders
			// take the stored period and rank values.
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
			// The sliders are bound only after their values have been set from the settings; each
			// binding is also given the fit-to-graph field.
			bindSlider(chart.getPeriodSlider(),chartSettings,RankTrackerChartSettings.VISITS_PERIOD_BUTTON_FIELD,RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);
			bindSlider(chart.getRankSlider(),chartSettings,RankTrackerChartSettings.VISITS_RANK_BUTTON_FIELD,RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);
			
			Keyword keyword = getProvider(KeywordInfoProvider.class).getKeyword();
			
			// True when no keyword is selected or the selected keyword's visits have no last check
			// date.
			boolean isStatsExist = (keyword == null || keyword.getKeywordVisits().getLastCheckDate() == null);

			// The chart is shown if an analytics login is set or the keyword has been checked. For
			// example, an empty login and no selected keyword give false || false, so the no-data
			// message is shown.
			chart.update(!StringUtil.isEmpty(project.getGoogleAnalyticsSettings().getLogin()) || !isStatsExist);
			EventsRecordList eventsList = project.getEventsList();
			ApplicationParametersImpl applicationParameters = (ApplicationParametersImpl) getApplicationController().getParameters();
			chart.initEvents(this, eventsList, applicationParameters.getEventsList());
			
		}
	}
	/**
	 * Called from the list listeners; it only rebuilds the event markers and leaves the sliders
	 * and chart visibility as they are. It returns early if no project is open.
	 */
	public void recordsChanged(){
		RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
		if (project == null) {
			return;
		}
		EventsRecordList eventsList = project.getEventsList();
		ApplicationParametersImpl applicationParameters = (ApplicationParametersImpl) getApplicationController().getParameters();
		chart.initEvents(this, eventsList, applicationParameters.getEventsList());
	}
	

	/** The visits chart with its fit-to-graph button, period and range sliders and event markers; a message stands in for it while there are no visits. */
	static class VisitsChartComponent extends ChartComponent {
		/**
		 * Wrapped chart view; update swaps it with noStats in the centre slot.
		 */
		private final com.calnobex.commons.gui.chart.views.Chart chart;
		/**
		 * Deselecting does nothing to the axes; only selecting restores automatic bounds.
		 */
		private final javax.swing.JToggleButton fitToGraph = new javax.swing.JToggleButton(new RankTrackerStringKey("chart.fitToGraph").getString());
		/**
		 * Both sliders span 0 to 100 and start at 0; JSlider clamps any stored setting outside
		 * that range.
		 */
		private final javax.swing.JSlider periodSlider = new javax.swing.JSlider(0, 100, 0);
		private final javax.swing.JSlider rankSlider = new javax.swing.JSlider(0, 100, 0);
		private final com.calnobex.commons.gui.locale.LocalizedLabel noStats = new com.calnobex.commons.gui.locale.LocalizedLabel(new RankTrackerStringKey("chart.visits.noData"));
		/**
		 * Event lists that already carry a listener, so repeated initEvents calls do not register
		 * the provider twice on the same list.
		 */
		private final java.util.List<EventsRecordList> listened = new java.util.ArrayList<>();

		VisitsChartComponent(RTSiteVisitsChartPanelController controller, com.calnobex.commons.gui.chart.views.Chart chart, Object access) {
			super(new java.awt.BorderLayout());
			this.chart = chart;
			fitToGraph.addActionListener(e -> {
				if (fitToGraph.isSelected())
					fitToGraph();
			});
			javax.swing.JPanel controls = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
			controls.add(fitToGraph);
			controls.add(periodSlider);
			controls.add(rankSlider);
			add(chart, java.awt.BorderLayout.CENTER);
			add(controls, java.awt.BorderLayout.SOUTH);
		}

		javax.swing.JToggleButton getFitToGraph() {
			return fitToGraph;
		}

		void fitToGraph() {
			chart.restoreAutoBounds();
		}

		javax.swing.JSlider getPeriodSlider() {
			return periodSlider;
		}

		javax.swing.JSlider getRankSlider() {
			return rankSlider;
		}

		/** Shows the chart when there are visits to show, else the message. */
		void update(boolean hasStats) {
			// The unwanted component is removed first, then the other goes into CENTER. revalidate
			// and repaint are needed because the hierarchy changes while the panel may be visible.
			remove(hasStats ? noStats : chart);
			add(hasStats ? chart : noStats, java.awt.BorderLayout.CENTER);
			revalidate();
			repaint();
		}

		/** Marks the enabled events of both lists; later changes of the lists are passed to the provider. */
		void initEvents(RecordChangedProvider provider, EventsRecordList projectEvents, EventsRecordList applicationEvents) {
			org.jfree.chart.plot.XYPlot plot = chart.getChart().getXYPlot();
			// All markers are cleared first, so calling this again redraws the markers rather than
			// stacking duplicates.
			plot.clearDomainMarkers();
			// The project list comes first, then the application list; a null list throws a
			// NullPointerException in the inner for-each.
			for (EventsRecordList events : java.util.Arrays.asList(projectEvents, applicationEvents)) {
				for (com.calnobex.commons.application.data.EventRecord event : events)
					if (event.isEnable()) {
						// Each marker sits at the event date in epoch milliseconds on the domain
						// axis and carries the event name; disabled events get no marker.
						org.jfree.chart.plot.ValueMarker marker = new org.jfree.chart.plot.ValueMarker(event.getDate().getTime());
						marker.setLabel(event.getName());
						plot.addDomainMarker(marker);
					}
				if (!listened.contains(events)) {
					listened.add(events);
					events.addTableModifiedListener(new com.calnobex.commons.data.TableModifiedAdapter() {
						@Override
						public void tableModified(com.calnobex.commons.data.TableModifiedEvent event) {
							provider.recordsChanged();
						}
					});
				}
			}
		}
	}
}
