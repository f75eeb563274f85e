/*
 * Feature type chooser panel that hands FeatureTypeTableCellRenderer to its base class and adds
 * nothing else.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseFeatureTypePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.FeatureTypeTableCellRenderer;

public class ChooseFeatureTypePanelController extends AbstractChooseFeatureTypePanelController {
    public ChooseFeatureTypePanelController() {
        super(new FeatureTypeTableCellRenderer());
    }
}
