/*
 * Main-panel TF-IDF suggester that builds a TFIDFSuggesterPanelView; the false flag goes to both
 * the base controller and the view, so the two match.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.tfidf.view.TFIDFSuggesterPanelView;

public class TFIDFMainSuggesterPanelController extends KeywordResearchSuggesterPanelController<TFIDFSuggesterPanelView> {

    public TFIDFMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected TFIDFSuggesterPanelView createContainerView() {
        return new TFIDFSuggesterPanelView(false);
    }
}
