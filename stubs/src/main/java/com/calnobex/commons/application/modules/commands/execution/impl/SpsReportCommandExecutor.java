package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.MailSender;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.io.FileNotFoundException;
import java.util.Map;

/**
 * Stand-in for the maker's framework: makes the project's report for the template named by the "template" parameter and
 * e-mails it to the "email" parameter's address through the mail stand-in (the maker's report server can't be reached).
 */
public class SpsReportCommandExecutor extends CommandExecutor {

	public SpsReportCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	@Override
	public void execute() throws Exception {
		ReportApplicationControllerImpl<Project> app = getApplicationController();
		ProjectService service = app.createProjectService(loadProject());
		for (ReportTemplate template : ((ReportApplicationParameters) app.getParameters()).getReportApplicationData().getReportTemplatesList())
			if (template.get(ReportTemplate.NAME).equals(parameters.get("template"))) {
				MailGenerator mail = app.getMailGenerator(service);
				MailSender.send(String.valueOf(parameters.get("email")), mail.getSubject(), mail.getText(), app.getReportGenerator(service, false).generateReport(template));
				return;
			}
		throw new FileNotFoundException(String.valueOf(parameters.get("template")));
	}
}
