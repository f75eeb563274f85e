/*
 * Places the keyword-group master panel and its slave panel in a horizontal split, passing 0.2 to
 * the base class; refreshData deliberately does nothing at this level.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.controllers.masterslave.MasterSlaveSplitPanelController;

import javax.swing.JSplitPane;

public class KeywordListMasterSlavePanelController extends MasterSlaveSplitPanelController<KeywordListMasterPanelController, KeywordListSlavePanelController> {

    public KeywordListMasterSlavePanelController() {
        super(0.2D, JSplitPane.HORIZONTAL_SPLIT, KeywordListMasterPanelController.class, KeywordListSlavePanelController.class);
    }

    @Override
    protected void refreshData() {
    }
}
