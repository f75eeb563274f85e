/*
 * Offers the base selection panel three entity scopes, in this order: the selected entities, all
 * in the workspace, and all in the module.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectEntitiesPanelController;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;

public class KeywordListSelectEntitiesPanelController extends SelectEntitiesPanelController {

    @Override
    protected EntitiesGroup[] getEntitiesGroups() {
        return new EntitiesGroup[]{EntitiesGroup.SELECTED, EntitiesGroup.ALL_IN_WORKSPACE, EntitiesGroup.ALL_IN_MODULE};
    }
}
