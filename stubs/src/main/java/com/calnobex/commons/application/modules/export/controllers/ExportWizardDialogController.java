package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's framework: the export wizard. It shows the extra page set by the caller (if any), then
 * the scope page; on Finish it writes the entities of the chosen scope through the exporter and saves them as CSV.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ExportWizardDialogController extends WizardDialogController {
	private final List entities = new ArrayList<>();
	private Class<? extends WizardPanelController> additionalControllerClass;
	private ExportSupportedInfoProvider provider;
	private Project project;

	public ExportWizardDialogController() {
		super(ExportGetListScopeWizardPanelController.class, new ExportStringKey("dialog.export.title"), "exportWizard");
	}

	public void setExportTemplateAdditionalControllerClass(Class<? extends WizardPanelController> controllerClass) {
		additionalControllerClass = controllerClass;
	}

	@Override
	protected Class<? extends WizardPanelController> getFirstPage() {
		return additionalControllerClass != null ? additionalControllerClass : super.getFirstPage();
	}

	/** The export data is made before the pages are shown; its entities are those of the scope chosen at the end. */
	@Override
	public int show() {
		provider = getNotNullProvider(ExportSupportedInfoProvider.class);
		project = ((ApplicationControllerImpl<?>) getApplicationController()).getProject();
		if (project == null)
			return CANCELLED;
		provider.getExporter().setExportReportData(provider.createExportData(project, byTags -> entities));
		return super.show();
	}

	void setEntities(List<?> records) {
		entities.clear();
		entities.addAll(records);
	}

	@Override
	protected void collectData() {
		ExportGenerator generator = new ExportGenerator(this);
		try {
			List allowed = new ArrayList<>(generator.checkLicenseType(entities));
			entities.clear();
			entities.addAll(allowed);
		} catch (LocalizedValidationException e) {
			return;
		}
		Exporter exporter = provider.getExporter();
		String text = exporter.export(exporter.getExportReportData());
		String name = new ExportStringKey("export.file.name").getString();
		if (project instanceof WebProject)
			generator.saveCSVTemplateFile((WebProject) project, name, text);
		else
			generator.saveCSVTemplateFile(name, text);
	}
}
