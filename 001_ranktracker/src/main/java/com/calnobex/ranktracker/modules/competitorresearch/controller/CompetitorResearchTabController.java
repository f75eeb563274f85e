/*
 * Registers the domain competitors, topic competitors and top pages cards as tabs, keeps each card
 * controller under its research type, and opens the first one. activeModule later maps a research
 * type back to its card to switch tabs.
 */
package com.calnobex.ranktracker.modules.competitorresearch.controller;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.RTModule;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller.DomainCompetitorsModuleCardController;
import com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.controller.TopicCompetitorsModuleCardController;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.controller.TopPagesModuleCardController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.EnumMap;
import java.util.Map;

/**
 * Sub-tab controller that hosts the competitor research modules. Its tab strip is hidden, so tabs
 * are switched only through activeModule.
 */
public class CompetitorResearchTabController extends SubModulesTabController {

    /**
     * Filled only in initTabs, so calling activeModule before that, or with a type not put here,
     * passes null to activateTab.
     */
    private final Map<CompetitorResearchType, CompetitorResearchModuleCardController> modules = new EnumMap<>(CompetitorResearchType.class);

    public CompetitorResearchTabController() {
        super("competitorResearchTab");
    }

    @Override
    protected void initTabs() {
        // addTab returns a general controller; the cast requires each registered class to extend
        // CompetitorResearchModuleCardController, as the domain and topic card classes do.
        modules.put(CompetitorResearchType.DOMAIN_COMPETITORS, (CompetitorResearchModuleCardController) addTab(new RankTrackerStringKey("project.tabs.domainCompetitors"), DomainCompetitorsModuleCardController.class, RTModule.DOMAIN_COMPETITORS.getId()));
        modules.put(CompetitorResearchType.TOPIC_COMPETITORS, (CompetitorResearchModuleCardController) addTab(new RankTrackerStringKey("project.tabs.topicCompetitors"), TopicCompetitorsModuleCardController.class, RTModule.TOPIC_COMPETITORS.getId()));
        modules.put(CompetitorResearchType.TOP_PAGES, (CompetitorResearchModuleCardController) addTab(new RankTrackerStringKey("project.tabs.topPages"), TopPagesModuleCardController.class, RTModule.TOP_PAGES.getId()));
        // Index 0 is the domain competitors tab, the first one added above.
        activateTab(0);
    }

    @Override
    protected void viewCreated(TabView tabView) {
        tabView.setProperty(UiUtil.HIDE_TAB_AREA, Boolean.TRUE);
    }

    public void activeModule(CompetitorResearchType competitorResearchType) {
        activateTab(modules.get(competitorResearchType));
    }
}
