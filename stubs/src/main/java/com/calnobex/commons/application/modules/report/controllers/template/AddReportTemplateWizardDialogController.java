package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/**
 * Stand-in for the maker's framework: the wizard that makes a report template; on Finish the text the
 * generator writes is added to the application's templates under the name given on the last page.
 */
public abstract class AddReportTemplateWizardDialogController extends ApplicationWizardDialogController {
	private String templateName;

	protected AddReportTemplateWizardDialogController(Class<? extends WizardPanelController> firstPage) {
		super(firstPage, new ReportsCommonsStringKey("dialog.addReportTemplate"), "addReportTemplateWizardDialog");
	}

	public abstract ReportTemplateGenerator createReportTemplateGenerator();

	void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	@Override
	protected void collectData() {
		ReportTemplatesList list = ((ReportApplicationParameters) getApplicationController().getParameters()).getReportApplicationData().getReportTemplatesList();
		try {
			list.add(new ReportTemplate(list, templateName, createReportTemplateGenerator().getTemplate()));
		} catch (TagException e) {
			throw new IllegalStateException(e);
		}
	}
}
