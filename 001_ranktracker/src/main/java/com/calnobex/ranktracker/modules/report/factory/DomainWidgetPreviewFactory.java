package com.calnobex.ranktracker.modules.report.factory;

import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

/**
 * Builds the widgets of a report preview. The widgets are those of the project's own report, with
 * no table filters.
 */
public class DomainWidgetPreviewFactory extends DomainWidgetFactory {

	public DomainWidgetPreviewFactory(RankTrackerProjectService projectService, Profile customerInformation,
									  Profile companyInformation, RankTrackerApplicationController applicationController) {
		super(null, projectService, customerInformation, companyInformation, applicationController);
	}
}
