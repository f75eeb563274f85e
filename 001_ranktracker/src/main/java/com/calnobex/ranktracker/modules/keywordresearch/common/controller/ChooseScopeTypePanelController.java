/*
 * Scope type chooser panel that hands ScopeTypeTableCellRenderer to its base class and adds
 * nothing else.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseScopeTypePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.ScopeTypeTableCellRenderer;

public class ChooseScopeTypePanelController  extends AbstractChooseScopeTypePanelController{
    public ChooseScopeTypePanelController() {
        super(new ScopeTypeTableCellRenderer());
    }
}
