/*
 * Module card for keyword combinations: passes the shared base its preview and main panel classes
 * and the KEYWORD_COMBINATIONS research type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller;

import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;

public class KeywordCombinationsModuleCardController extends KeywordResearchModuleCardController<KeywordCombinationsPreviewPanelController, KeywordCombinationsMainPanelController> {

    public KeywordCombinationsModuleCardController() {
        super(KeywordCombinationsPreviewPanelController.class, KeywordCombinationsMainPanelController.class, KeywordResearchType.KEYWORD_COMBINATIONS);
    }
}
