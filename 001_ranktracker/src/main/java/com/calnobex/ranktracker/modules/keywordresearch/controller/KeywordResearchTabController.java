/*
 * Hosts the keyword research tools as sub-module tabs whose tab strip is hidden, so only one tool
 * card shows at a time. Construction registers ten tabs in a fixed order. Initialising and each
 * data refresh return the view to the first tab. Two of the card controllers are kept in fields,
 * and they double as task runners for callers outside this class. The activate methods first bring
 * the parent project tab to the keyword research section, then switch to the wanted card.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.ranktracker.data.RTModule;
import com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller.AutocompleteToolsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller.KeywordCombinationsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller.KeywordPlannerModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListModulePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller.RelatedQuestionsModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller.RelatedSearchesModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller.SCGAModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller.TFIDFModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordGapTaskRunner;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankingKeywordsTaskRunner;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectTabController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Tab controller whose cards are picked by code, because the tab area is hidden in viewCreated.
 */
public class KeywordResearchTabController extends SubModulesTabController {

    /**
     * Set in initTabs, which runs when the view is built, so the field stays null until then.
     */
    private RankingKeywordsModuleCardController rankingKeywordsModuleCardController;
    private KeywordGapModuleCardController keywordGapModuleCardController;

    public KeywordResearchTabController() {
        super("keywordResearchTab");
    }

    @Override
    protected void initTabs() {
        // addTab returns the created card controller typed by the class argument. The order of
        // these calls fixes each tab's index, so index 0 is this ranking keywords card.
        rankingKeywordsModuleCardController = addTab(new RankTrackerStringKey("project.tabs.rankedKeywords"), RankingKeywordsModuleCardController.class, RTModule.RANKING_KEYWORDS.getId());
        keywordGapModuleCardController = addTab(new RankTrackerStringKey("project.tabs.keywordGap"), KeywordGapModuleCardController.class, RTModule.KEYWORD_GAP.getId());
        addTab(new RankTrackerStringKey("project.tabs.searchConsole"), SCGAModuleCardController.class, RTModule.SEARCH_CONSOLE.getId());

        addTab(new RankTrackerStringKey("project.tabs.keywordPlanner"), KeywordPlannerModuleCardController.class, RTModule.KEYWORD_PLANNER.getId());
        addTab(new RankTrackerStringKey("project.tabs.searchAutocomplete"), AutocompleteToolsModuleCardController.class, RTModule.AUTOCOMPLETE_TOOLS.getId());
        addTab(new RankTrackerStringKey("project.tabs.relatedSearch"), RelatedSearchesModuleCardController.class, RTModule.RELATED_SEARCHES.getId());
        addTab(new RankTrackerStringKey("project.tabs.questionsSearch"), RelatedQuestionsModuleCardController.class, RTModule.RELATED_QUESTIONS.getId());
        addTab(new RankTrackerStringKey("project.tabs.tfidfExplorer"), TFIDFModuleCardController.class, RTModule.TFIDF_EXPLORER.getId());
        addTab(new RankTrackerStringKey("project.tabs.wordCombination"), KeywordCombinationsModuleCardController.class, RTModule.KEYWORD_COMBINATIONS.getId());
        addTab(new RankTrackerStringKey("project.tabs.keywordList"), KeywordListModulePanelController.class, RTModule.KEYWORD_LIST.getId());

        // Ranking keywords is the card shown first, and refreshData shows it again on every
        // refresh.
        activateTab(0);
    }

    @Override
    protected void refreshData() throws Exception {
        activateTab(0);
    }

    @Override
    protected void viewCreated(TabView tabView) {
        // With the tab area hidden, users can't switch cards by hand; the activate methods below
        // are the way to reach a card.
        tabView.setProperty(UiUtil.HIDE_TAB_AREA, Boolean.TRUE);
    }

    /**
     * The card controller itself is the task runner. The tabs are added with the view, so the view
     * is made first when this tab was never shown.
     */
    public RankingKeywordsTaskRunner getRankingKeywordsTaskRunner() {
        getContainer();
        return rankingKeywordsModuleCardController;
    }

    public void activateRankingKeywordsTab() {
        activateKeywordResearchTab();
        activateTab(rankingKeywordsModuleCardController);
    }

    public KeywordGapTaskRunner getKeywordGapTaskRunner() {
        // Same pattern as the ranking keywords getter: the view is forced first so the field is
        // assigned before it is returned.
        getContainer();
        return keywordGapModuleCardController;
    }

    public void activateKeywordGapTab() {
        // The parent must show the keyword research section first, or switching the inner card
        // would not be visible.
        activateKeywordResearchTab();
        activateTab(keywordGapModuleCardController);
    }

    private void activateKeywordResearchTab() {
        Controller parent = getParent();
        // Assertions run only when enabled. Without them, a parent of another type fails at the
        // cast below with a ClassCastException.
        assert (parent instanceof RankTrackerProjectTabController);

        RankTrackerProjectTabController parentController = (RankTrackerProjectTabController) parent;
        parentController.activateKeywordResearchTab();
    }
}
