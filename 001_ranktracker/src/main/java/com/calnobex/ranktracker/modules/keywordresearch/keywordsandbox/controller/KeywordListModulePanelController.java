/*
 * Pairs a summary controller, used when collapsed, with the main keyword-list controller in a
 * collapsible panel. The keyword list is supplied by delegating to the main controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.mvc.controllers.CollapsiblePanelController;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util.KeywordListProvider;

import java.util.List;

public class KeywordListModulePanelController extends CollapsiblePanelController<KeywordListSummaryPanelController, KeywordListMainPanelController> implements KeywordListProvider {

    public KeywordListModulePanelController() {
        super(KeywordListSummaryPanelController.class, KeywordListMainPanelController.class);
    }

    @Override
    protected void initController() throws Exception {
        super.initController();
        // Each master change in the main panel is forwarded to the summary's masterChanged, so the
        // summary follows the current group selection.
        this.getCenterController().addMasterChangeListener(() -> this.getCollapsedController().masterChanged());
    }

    @Override
    public List<HistoricalKeyword> getKeywordList() {
        return this.getCenterController().getKeywordList();
    }
}
