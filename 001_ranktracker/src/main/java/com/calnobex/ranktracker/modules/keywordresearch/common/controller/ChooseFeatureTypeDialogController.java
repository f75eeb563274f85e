/*
 * Dialog controller for choosing a feature type. It supplies only ChooseFeatureTypePanelController
 * as its panel class.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseFeatureTypeDialogController;

public class ChooseFeatureTypeDialogController  extends AbstractChooseFeatureTypeDialogController<ChooseFeatureTypePanelController>{
    @Override
    protected Class<ChooseFeatureTypePanelController> getPanelControllerClass() {
        return ChooseFeatureTypePanelController.class;
    }
}
