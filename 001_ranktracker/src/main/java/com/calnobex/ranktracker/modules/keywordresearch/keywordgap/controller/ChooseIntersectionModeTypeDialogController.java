/*
 * Configures a settings-choice dialog for IntersectionType values. The constructor hands the base
 * class its identifier string, getPanelControllerClass names the panel controller class to use,
 * and the viewCreated hook sets the dialog size to 450 by 220 through ScalingUtil.dimension_SC.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.model.ranking.IntersectionType;

public class ChooseIntersectionModeTypeDialogController extends AbstractChooseSettingsDialogController<IntersectionType,ChooseIntersectionModeTypePanelController> {
    public ChooseIntersectionModeTypeDialogController() {
        super("chooseIntersectionModeTypeDialog");
    }

    @Override
    protected Class<ChooseIntersectionModeTypePanelController> getPanelControllerClass() {
        return ChooseIntersectionModeTypePanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setSize(ScalingUtil.dimension_SC(450, 220));
    }
}
