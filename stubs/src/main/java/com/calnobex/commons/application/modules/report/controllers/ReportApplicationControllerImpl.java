package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.dynatags.data.TagsModel;
import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;
import com.calnobex.commons.application.service.ProjectService;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;

/** Stand-in for the maker's framework: an application controller whose projects have reports. */
public abstract class ReportApplicationControllerImpl<P extends Project> extends ApplicationControllerImpl<P> {
	private final boolean widgetReports;

	protected ReportApplicationControllerImpl(boolean widgetReports) {
		this.widgetReports = widgetReports;
	}

	@Override
	protected void initAfterParameters() {
		super.initAfterParameters();
		if (widgetReports)
			((ReportApplicationParameters) getParameters()).checkReports();
	}

	public abstract ReportGenerator getReportGenerator(P project, boolean isPreview);

	public abstract ReportGenerator getReportGenerator(ProjectService projectService, boolean isPreview);

	public abstract MailGenerator getMailGenerator(P project);

	public abstract MailGenerator getMailGenerator(ProjectService projectService);

	public abstract Class<? extends CommonWidgetReportCardController> getReportControllerClass();

	public abstract TagsModel getTagsModel();

	/** The variables a report template may use. */
	public ImmutableCollection<IVariable> getSupportedReportVariables() {
		return ImmutableList.of(Variable.PROJECT_NAME, Variable.PROJECT_URL);
	}
}
