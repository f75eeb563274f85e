/*
 * Hosts the keyword sub-modules as three tabs: ranking summary, rank monitoring and the
 * semantic-core keyword map. Only the rank-monitoring and keyword-map controllers are kept, so
 * that callers can switch to them. The tab strip is hidden, so the tab can change only through the
 * activate methods. Rank monitoring is shown after the tabs are built and again on every refresh.
 */
package com.calnobex.ranktracker.modules.targetkeywords.controller;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.ranktracker.data.RTModule;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordMapPanelController;
import com.calnobex.ranktracker.modules.rankingsummary.controllers.RankingSummaryPanelController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class TargetKeywordsTabController extends SubModulesTabController {
    private RankTrackingSplitPaneController keywordDataController;
    private KeywordMapPanelController keywordMapTabController;

    public TargetKeywordsTabController() {
        super("keywordsTab");
    }

    /**
     * Keeps the controllers that addTab returns, because activateKeywordsDataTab and
     * activateSemanticCoreTab switch to them later.
     */
    protected void initTabs() {
        this.addTab(new RankTrackerStringKey("project.tabs.keywordsRanksSummary"), RankingSummaryPanelController.class, RTModule.RANKING_SUMMARY.getId());
        this.keywordDataController = this.addTab(new RankTrackerStringKey("project.tabs.rankMonitoring"), RankTrackingSplitPaneController.class, RTModule.RANK_TRACKING.getId());
        this.keywordMapTabController = this.addTab(new RankTrackerStringKey("project.tabs.semanticCore"), KeywordMapPanelController.class, RTModule.KEYWORD_MAP.getId());
        this.activateKeywordsDataTab();
    }

    protected void viewCreated(TabView tabView) {
        tabView.setProperty(UiUtil.HIDE_TAB_AREA, Boolean.TRUE);
    }

    /**
     * Each data refresh returns the view to rank monitoring, even if the semantic-core tab was the
     * one shown.
     */
    protected void refreshData() {
        this.activateKeywordsDataTab();
    }

    public void activateKeywordsDataTab() {
        this.activateTab(this.keywordDataController);
    }

    public void activateSemanticCoreTab() {
        this.activateTab(this.keywordMapTabController);
    }

    public RankTrackingSplitPaneController getKeywordDataTab() {
        return this.keywordDataController;
    }
}
