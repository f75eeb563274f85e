package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.util.ReportColorScheme;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import javax.swing.JComboBox;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: chooses the colour scheme the template is drawn in. */
public abstract class AddReportTemplateSelectCSSWizardPanelController extends WizardPanelController {
	private final String headerKey;
	private final JComboBox<String> schemeComboBox = new JComboBox<>(new String[]{ReportColorScheme.MAJOR_REPORT_COLOR_SCHEME.getName()});

	protected AddReportTemplateSelectCSSWizardPanelController(String headerKey) {
		this.headerKey = headerKey;
	}

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = super.createView();
		view.add(schemeComboBox, BorderLayout.NORTH);
		return view;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new ReportsCommonsStringKey(headerKey));
	}

	@Override
	protected void collectData() {
		getNotNullProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings()
				.setReportColorScheme(ReportColorScheme.MAJOR_REPORT_COLOR_SCHEME);
	}
}
