package com.calnobex.commons.application.modules.commands.execution.impl;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.ApplicationController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's framework: exports the project's entities given by {@link #getData} to a CSV file named by
 * the project name and the "template" parameter, beside the project file (or in the working folder). The export licence check applies.
 */
public abstract class ExportTemplateCommandExecutor<P extends WebProject> extends CommandExecutor {

	protected ExportTemplateCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	protected abstract List getData(P projectModel, ExportData exportReportData);

	@Override
	@SuppressWarnings("unchecked")
	public void execute() throws Exception {
		P project = loadProject();
		ExportSupportedInfoProvider<P, Object> provider = (ExportSupportedInfoProvider<P, Object>) getApplicationController();
		ExportGenerator generator = new ExportGenerator(getApplicationController());
		Exporter<Object> exporter = provider.getExporter();
		List<Object> entities = new ArrayList<>();
		ExportData<Object> data = provider.createExportData(project, byTags -> entities);
		exporter.setExportReportData(data);
		entities.addAll(generator.checkLicenseType(getData(project, data)));
		File folder = location.getFile() == null ? new File(System.getProperty("user.dir")) : location.getFile().getAbsoluteFile().getParentFile();
		String name = (project.getProjectName() + " - " + parameters.get("template")).replaceAll("[\\\\/:*?\"<>|]", "_");
		Files.writeString(new File(folder, name + ".csv").toPath(), exporter.export(data));
	}
}
