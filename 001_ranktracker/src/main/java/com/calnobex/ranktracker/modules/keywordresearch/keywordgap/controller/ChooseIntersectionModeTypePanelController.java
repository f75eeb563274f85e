/*
 * Builds the IntersectionType panel from an IntersectionModeTypeTableCellRenderer, the item class
 * and an id-based comparator, all passed to the base class at construction.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.renderer.IntersectionModeTypeTableCellRenderer;

public class ChooseIntersectionModeTypePanelController extends NonFilteredChooseSettingsPanelController<IntersectionType> {
    public ChooseIntersectionModeTypePanelController() {
        super(new IntersectionModeTypeTableCellRenderer(), IntersectionType.class, ChooseIntersectionModeTypePanelController::compare);
    }

    private static int compare(IntersectionType o1, IntersectionType o2) {
        // Integer.compare avoids the overflow that subtracting ids could cause; ids 1 and 3 give a
        // negative result, so id 1 sorts first.
        return Integer.compare(o1.getId(), o2.getId());
    }
}
