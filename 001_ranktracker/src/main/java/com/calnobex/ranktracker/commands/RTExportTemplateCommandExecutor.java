/*
 * Supplies the rows for the export-template command: it stores the project's search-engine list on
 * the export data and returns the project's keywords as the rows to export.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.ranktracker.data.RankTrackerExportReportData;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.List;
import java.util.Map;

public class RTExportTemplateCommandExecutor extends ExportTemplateCommandExecutor<RankTrackerProject> {

	public RTExportTemplateCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	@Override
	@SuppressWarnings({"unchecked"})
	protected List getData(RankTrackerProject projectModel, ExportData exportReportData) {
		
		((RankTrackerExportReportData)exportReportData).setSearchEngines(projectModel.getUseSearchEngineList().getList());
	
		// The export data must be a RankTrackerExportReportData or the cast above throws; engines
		// are set on it before the keyword rows are handed back.
		return projectModel.getKeywords().getKeywordsList().getList();
	}
}
