package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: edits the template code of the final page. */
public class AddReportTemplateEditAfterwordCodeTabController extends PanelController {
	private final JTextArea codeArea = new JTextArea(10, 40);

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		view.add(new JScrollPane(codeArea), BorderLayout.CENTER);
		return view;
	}

	@Override
	protected void refreshData() {
		codeArea.setText(getSettings().getAfterwordText());
	}

	@Override
	protected void collectData() {
		getSettings().setAfterwordText(codeArea.getText());
	}

	public String getCodeText() {
		return codeArea.getText();
	}

	private ReportTemplateGeneratorSettings getSettings() {
		return getNotNullProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings();
	}
}
