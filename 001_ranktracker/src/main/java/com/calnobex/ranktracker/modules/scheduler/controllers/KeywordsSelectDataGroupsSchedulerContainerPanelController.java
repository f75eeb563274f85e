/*
 * Scheduler container that hosts the keyword data-group selection panel and supplies it with a
 * predefined-settings factory.
 */
package com.calnobex.ranktracker.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.commands.controllers.SchedulerSelectDataGroupsContainerPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;

import java.util.Collections;

public class KeywordsSelectDataGroupsSchedulerContainerPanelController extends SchedulerSelectDataGroupsContainerPanelController<KeywordsSelectDataGroupsSchedulerPanelController, KeywordDataGroup> {
	public KeywordsSelectDataGroupsSchedulerContainerPanelController() {
		super(KeywordsSelectDataGroupsSchedulerPanelController.class);
	}

	@Override
	protected DataGroupPredefinedSettingsFactory<KeywordDataGroup> getDataGroupPredefinedSettingsProducer() {
		// Each call returns a new factory built from an empty list, so no stored settings are
		// passed to it.
		return new KeywordDataGroupPredefinedSettingsFactory(Collections.emptyList());
	}
}
