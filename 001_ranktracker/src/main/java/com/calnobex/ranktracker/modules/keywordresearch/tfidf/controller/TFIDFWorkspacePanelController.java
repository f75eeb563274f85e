/*
 * Swaps the shared workspace view's table for a TFIDFTable by overriding createContainerView with
 * an anonymous view subclass.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchWorkspacePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.tfidf.view.TFIDFTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.AbstractKeywordResearchTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchWorkspacePanelView;

import java.util.function.Consumer;

/**
 * Found keywords workspace of the TF-IDF explorer, shown in the TF-IDF table.
 */
public class TFIDFWorkspacePanelController extends KeywordResearchWorkspacePanelController {

    @Override
    protected KeywordResearchWorkspacePanelView createContainerView() {
        return new KeywordResearchWorkspacePanelView(this) {
            @Override
            protected AbstractKeywordResearchTable createTable(Controller controller, Consumer<Integer> countConsumer) {
                // The controller and count consumer given by the workspace view are passed into
                // the TF-IDF table unchanged.
                return new TFIDFTable(controller, countConsumer);
            }
        };
    }
}
