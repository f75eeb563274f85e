/*
 * Shows how many keywords the project already holds, counting tracked keywords plus the keyword
 * list, next to a checkbox for the common keyword-research flag that excludes tracked keywords.
 * refreshData copies the stored flag and the count into the view, and collectData writes the
 * checkbox state back through the settings service. createView must run first, because both
 * methods use the panelView field that it sets. Services are looked up again through the project
 * provider on each call instead of being kept in fields.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller.advancedsettings;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.api.ICommonKeywordResearchSettings;
import com.calnobex.ranktracker.data.service.CommonKeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.common.view.advancedsettings.ExcludeExistingKeywordsAdvancedSettingsPanelView;

public class ExcludeExistingKeywordsAdvancedSettingsPanelController extends PanelController {

	private ExcludeExistingKeywordsAdvancedSettingsPanelView panelView;

	@Override
	protected LocalizedPanel createView() {
		panelView = new ExcludeExistingKeywordsAdvancedSettingsPanelView();
		return panelView;
	}

	@Override
	protected void initController() throws Exception {
	}

	@Override
	protected void refreshData() throws Exception {
		RankTrackerProjectService projectService = getProjectService();

		// The figure shown is the sum of both services, so 120 tracked keywords plus 30 in the
		// keyword list shows 150.
		panelView.setKeywordsCount(projectService.getTrackedKeywordsService().getKeywordsCount() +
				projectService.getKeywordListService().getKeywordsCount());

		CommonKeywordResearchSettingsService settingsService = getCommonKeywordResearchSettingsService();
		ICommonKeywordResearchSettings commonKeywordResearchSettings = settingsService.getCommonSettings();
		// A refresh overwrites any toggle the user has not collected yet with the stored value.
		panelView.getExcludeExistingKeywordsCheckBox().setSelected(commonKeywordResearchSettings.excludeTrackedKeywords());
	}

	@Override
	protected void collectData() {
		// Only this one flag is written, and it takes whatever the checkbox shows at the moment of
		// collection.
		getCommonKeywordResearchSettingsService().updateExcludeTrackedKeywords(
				panelView.getExcludeExistingKeywordsCheckBox().isSelected());
	}

	private CommonKeywordResearchSettingsService getCommonKeywordResearchSettingsService() {
		return getProjectService().getKeywordResearchSettingsService().getCommonSettingsService();
	}

	private RankTrackerProjectService getProjectService() {
		// Resolved on every call, so the services always come from the provider that is current at
		// that moment.
		ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
		return projectServiceProvider.getProjectService();
	}
}
