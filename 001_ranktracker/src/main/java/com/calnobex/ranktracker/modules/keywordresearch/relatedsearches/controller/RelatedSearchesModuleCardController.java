/*
 * Binds the related searches preview and main panel controller classes to the generic keyword
 * research module card under the RELATED_SEARCHES research type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller;

import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;

public class RelatedSearchesModuleCardController extends KeywordResearchModuleCardController<RelatedSearchesPreviewPanelController, RelatedSearchesMainPanelController> {

    public RelatedSearchesModuleCardController() {
        super(RelatedSearchesPreviewPanelController.class, RelatedSearchesMainPanelController.class, KeywordResearchType.RELATED_SEARCHES);
    }
}
