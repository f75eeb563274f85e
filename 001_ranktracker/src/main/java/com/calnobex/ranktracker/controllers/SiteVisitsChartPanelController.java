/*
 * Site visits chart panel that restores and saves its view controls through the project's chart
 * settings. On each refresh it binds the fit-to-graph button, then either fits the chart or
 * restores the period and rank sliders from saved values, and finally binds both sliders to their
 * settings fields.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.gui.chart.views.DefaultXYChart;
import com.calnobex.commons.gui.chart.views.XYChart;
import com.calnobex.ranktracker.data.RankTrackerChartSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class SiteVisitsChartPanelController extends EventRangedChartPanelController {
   private static final String chartTitleKey = "".intern();

   protected XYChart createChart() {
      // The chart title is the bundle string looked up from chartTitleKey.
      return new DefaultXYChart(new RankTrackerStringKey(chartTitleKey));
   }

   protected void refreshData() {
      RankTrackerProject p = this.getRankTrackerProject();
      // With no project, the superclass refresh is skipped as well, so the chart keeps its
      // previous content.
      if (p != null) {
         super.refreshData();
         RankTrackerChartSettings settings = p.getRankTrackerGUISettings().getRankTrackerChartSettings();
         Bindings.bind(this.chartPanel.getFitToGraph(), settings, RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);
         // Slider values are read from the settings only when fit-to-graph is off, or when it is
         // on and KeywordsPanelController.flowControlFlag is nonzero.
         if (this.chartPanel.getFitToGraph().getModel().isSelected()) {
            this.chartPanel.fitToGraph();
            if (KeywordsPanelController.flowControlFlag != 0) {
               this.chartPanel.getPeriodSlider().setValue(settings.getVisitsPeriodButton());
               this.chartPanel.getRankSlider().setValue(settings.getVisitsRankButton());
            }
         } else {
            this.chartPanel.getPeriodSlider().setValue(settings.getVisitsPeriodButton());
            this.chartPanel.getRankSlider().setValue(settings.getVisitsRankButton());
         }

         // Each slider binding receives the fit-to-graph field alongside its own settings field,
         // and the saved values are restored before these bindings are made.
         this.bindSlider(this.chartPanel.getPeriodSlider(), settings, RankTrackerChartSettings.VISITS_PERIOD_BUTTON_FIELD, RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);
         this.bindSlider(this.chartPanel.getRankSlider(), settings, RankTrackerChartSettings.VISITS_RANK_BUTTON_FIELD, RankTrackerChartSettings.VISITS_FIT_TO_GRAPH_BUTTON_FIELD);
      }

   }
}
