/*
 * Main panel of the keyword combinations module, handing its main suggester panel class and its
 * workspace card class to the shared main panel base.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;

public class KeywordCombinationsMainPanelController extends KeywordResearchMainPanelController<KeywordCombinationsMainSuggesterPanelController, KeywordCombinationsTaskIsRunningOrQueueCardController> {

    public KeywordCombinationsMainPanelController() {
        super(KeywordCombinationsMainSuggesterPanelController.class, KeywordCombinationsTaskIsRunningOrQueueCardController.class);
    }
}
