/*
 * Dialog controller for choosing a scope type, backed by ChooseScopeTypePanelController.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseScopeTypeDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;

public class ChooseScopeTypeDialogController extends AbstractChooseScopeTypeDialogController<ChooseScopeTypePanelController> {
    @Override
    protected Class<ChooseScopeTypePanelController> getPanelControllerClass() {
        return ChooseScopeTypePanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // Height is 32 plus 32 per item; three items give 32 + 96 = 128 before scaling.
        view.setSize(ScalingUtil.dimension_SC(250, 32 + getItems().size() * 32));
    }
}
