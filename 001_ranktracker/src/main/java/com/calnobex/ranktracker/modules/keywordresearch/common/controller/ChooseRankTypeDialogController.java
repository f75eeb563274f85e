/*
 * Dialog controller for choosing a rank type. It supplies only ChooseRankTypePanelController as
 * its panel class.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseRankTypeDialogController;

public class ChooseRankTypeDialogController  extends AbstractChooseRankTypeDialogController<ChooseRankTypePanelController>{
    @Override
    protected Class<ChooseRankTypePanelController> getPanelControllerClass() {
        return ChooseRankTypePanelController.class;
    }
}
