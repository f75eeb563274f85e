package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.JTextField;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the last page of the report template wizard, naming the template. */
public class AddReportTemplateSetMiscSettingsWizardPanelController extends WizardPanelController {
	private final JTextField nameField = new JTextField();

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		view.add(new LocalizedLabel(new ReportsCommonsStringKey("wizard.reportTemplate.name")), BorderLayout.NORTH);
		view.add(nameField, BorderLayout.CENTER);
		return view;
	}

	@Override
	protected void validate() throws ValidationException {
		if (nameField.getText().trim().isEmpty())
			throw new LocalizedValidationException(new ReportsCommonsStringKey("wizard.reportTemplate.emptyName"), nameField);
	}

	@Override
	protected void collectData() {
		((AddReportTemplateWizardDialogController) getWizardDialogController()).setTemplateName(nameField.getText().trim());
	}
}
