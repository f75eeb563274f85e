/*
 * Does no updating itself: when the page's data is collected, it queues an SEO/PPC data group task
 * for the wizard's keywords on the application's task service.
 */
package com.calnobex.ranktracker.controllers.update;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.providers.KeywordListInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

/** Older wizard page: hands the wizard's keywords to the task service to update their SEO/PPC data (searches, competition, KEI). */
public class UpdateKEIProgressWizardPanelController extends WizardPanelController {
	@Override
	protected void collectData() {
		// Requires both a project service provider and a keyword list provider, and assumes the
		// application controller is a RankTrackerApplicationController. Otherwise the lookups or
		// the casts fail.
		RankTrackerProjectService projectService = ((ProjectServiceProvider<RankTrackerProjectService>) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
		((RankTrackerApplicationController) getApplicationController()).getTaskService()
				.addUpdateSeoPpcDataGroupTask(projectService, getNotNullProvider(KeywordListInfoProvider.class).getKeywordList());
	}
}
