/*
 * Dialog controller for choosing a keyword suggester type, backed by
 * ChooseSuggesterPanelController.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;

public class ChooseSuggesterDialogController extends AbstractChooseSettingsDialogController<KeywordSuggestorType, ChooseSuggesterPanelController>{
    public ChooseSuggesterDialogController() {
        super("chooseSuggesterDialog", false);
    }

    @Override
    protected Class<ChooseSuggesterPanelController> getPanelControllerClass() {
        return ChooseSuggesterPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // Height grows by 30 per item on top of 40; four items give 160 before scaling, at a fixed
        // width of 250.
        view.setSize(ScalingUtil.dimension_SC(250, 30 * getItems().size() + 40));
    }
}
