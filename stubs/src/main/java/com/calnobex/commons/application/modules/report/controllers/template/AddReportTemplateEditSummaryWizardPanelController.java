package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: edits the foreword of the template's summary page. */
public abstract class AddReportTemplateEditSummaryWizardPanelController extends WizardPanelController {
	private final JTextArea forewordArea = new JTextArea(10, 40);

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		view.add(new JScrollPane(forewordArea), BorderLayout.CENTER);
		return view;
	}

	@Override
	protected void refreshData() {
		ReportTemplateGeneratorSettings settings = getSettings();
		if (settings.getForewordText().isEmpty())
			settings.createForewordText();
		forewordArea.setText(settings.getForewordText());
	}

	@Override
	protected void collectData() {
		getSettings().setForewordText(forewordArea.getText());
	}

	private ReportTemplateGeneratorSettings getSettings() {
		return getNotNullProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings();
	}
}
