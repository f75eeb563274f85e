/*
 * Card controller that chooses, for the current keyword, between the site visits chart and the
 * Google Analytics settings prompt.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;

public class SiteVisitsChartCardController extends CardController {
   protected void initController() {
   }

   protected void refreshData() {
      boolean settingsFilled;
      boolean hasKeywords;
      RankTrackerProject p = (RankTrackerProject)this.getProvider(ProjectInfoProvider.class).getProject();
      // With no project, no card is shown and the current card stays as it was.
      if (p != null) {
         settingsFilled = p.getGoogleAnalyticsSettings().isSettingsFilled();
         hasKeywords = false;
         Keyword keyword = this.getProvider(KeywordInfoProvider.class).getKeyword();
         if (keyword != null && keyword.getKeywordVisits().getLastCheckDate() != null) {
            hasKeywords = true;
         }

         // The chart is shown when the Analytics settings are filled or the keyword has a recorded
         // last visits check date; otherwise the settings prompt is shown.
         if (settingsFilled || hasKeywords) {
            this.showCard(SiteVisitsChartPanelController.class);
            // When KeywordsPanelController.flowControlFlag is nonzero, the method does not return
            // here, so the settings prompt is shown after the chart.
            if (KeywordsPanelController.flowControlFlag == 0) {
               return;
            }
         }

         this.showCard(GASettingsNotFilledPanelController.class);
      }

   }
}
