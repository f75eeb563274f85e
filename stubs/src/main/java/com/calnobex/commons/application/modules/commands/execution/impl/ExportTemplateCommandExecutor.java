package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's framework: exports the project's entities given by {@link #getData} with the export template
 * that the "template" parameter names (one of the application's export templates; none such is refused) to a CSV file named by
 * the project and the template, beside the project file (or in the working folder). The template's own text is for the maker's
 * template engine, which isn't here: the exporter writes its columns. The export licence check applies.
 */
public abstract class ExportTemplateCommandExecutor<P extends WebProject> extends CommandExecutor {

	protected ExportTemplateCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	protected abstract List getData(P projectModel, ExportData exportReportData);

	@Override
	@SuppressWarnings("unchecked")
	public void execute() throws Exception {
		ExportSupportedInfoProvider<P, Object> provider = (ExportSupportedInfoProvider<P, Object>) getApplicationController();
		Object template = parameters.get("template");
		if (provider.getExportTemplatesList().stream().noneMatch(t -> t.get(ExportTemplate.NAME).equals(template)))
			throw new FileNotFoundException((template == null ? "No -template given" : "No export template named " + template) + " in Preferences > export templates");
		P project = loadProject();
		ExportGenerator generator = new ExportGenerator(getApplicationController());
		Exporter<Object> exporter = provider.getExporter();
		List<Object> entities = new ArrayList<>();
		ExportData<Object> data = provider.createExportData(project, byTags -> entities);
		exporter.setExportReportData(data);
		entities.addAll(generator.checkLicenseType(getData(project, data)));
		File folder = location.getFile() == null ? new File(System.getProperty("user.dir")) : location.getFile().getAbsoluteFile().getParentFile();
		String name = (project.getProjectName() + " - " + template).replaceAll("[\\\\/:*?\"<>|]", "_");
		Files.writeString(new File(folder, name + ".csv").toPath(), exporter.export(data));
	}
}
