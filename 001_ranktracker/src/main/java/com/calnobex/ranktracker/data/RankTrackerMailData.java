package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.Controller;

/**
 * Mail data of a rank tracking project's report: its customer and the application's company.
 */
public class RankTrackerMailData extends MailData {

	public RankTrackerMailData(Profile customerInformation, Profile companyInformation) {
		super(customerInformation, companyInformation);
	}

	/**
	 * The mail data of the project the controller shows.
	 */
	public static MailData getReportData(Controller controller) {
		RankTrackerProject project = (RankTrackerProject) controller.getNotNullProvider(ProjectInfoProvider.class).getProject();
		return new RankTrackerMailData(project.getReportProjectData().getCustomerInformation(),
				((ApplicationControllerImpl) controller.getApplicationController()).getCompanyProfile());
	}
}
