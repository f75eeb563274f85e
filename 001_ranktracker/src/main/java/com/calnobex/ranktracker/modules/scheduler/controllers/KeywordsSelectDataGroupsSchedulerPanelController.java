/*
 * Keyword data-group selection panel for scheduled tasks, limited to the two groups passed to the
 * parent.
 */
package com.calnobex.ranktracker.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.modules.datagroup.controllers.KeywordsSelectDataGroupsPanelController;

public class KeywordsSelectDataGroupsSchedulerPanelController extends KeywordsSelectDataGroupsPanelController {
    public KeywordsSelectDataGroupsSchedulerPanelController() {
        super(KeywordDataGroup.SEO_AND_PPC_ANALYSIS, KeywordDataGroup.ORGANIC_TRAFFIC);
    }

    @Override
    protected DataGroupSettingsValidatorFactory<KeywordDataGroup> getDataGroupSettingsValidatorFactory() {
        // The empty validator factory means this panel applies no group-specific validation to the
        // chosen settings.
        return DataGroupSettingsValidatorFactory.empty();
    }
}
