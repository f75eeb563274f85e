/*
 * Rank type chooser panel that hands RankTypeTableCellRenderer to its base class and adds nothing
 * else.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseRankTypePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.RankTypeTableCellRenderer;

public class ChooseRankTypePanelController extends AbstractChooseRankTypePanelController {
    public ChooseRankTypePanelController() {
        super(new RankTypeTableCellRenderer());
    }
}
