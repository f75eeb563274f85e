/*
 * TF-IDF module card: binds the preview panel controller class and the main panel controller class
 * to the shared keyword research card base, tagged with the TFIDF_EXPLORER research type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller;

import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;

public class TFIDFModuleCardController extends KeywordResearchModuleCardController<TFIDFPreviewPanelController,
        TFIDFMainPanelController> {
    public TFIDFModuleCardController() {
        super(TFIDFPreviewPanelController.class, TFIDFMainPanelController.class, KeywordResearchType.TFIDF_EXPLORER);
    }
}
