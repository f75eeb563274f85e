package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.modules.project.controllers.ProjectPanelController;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** Stand-in for the maker's framework: the panel of an open project that has report data and settings. */
public abstract class ReportProjectPanelController<T extends PresentationController, P extends Project> extends ProjectPanelController<T, P> {
	protected ReportProjectPanelController(Class<T> subControllerClass) {
		super(subControllerClass);
	}

	public abstract ReportProjectData getReportProjectData();

	protected abstract Class<? extends CommonPreferencesDialogController> getPreferencesDialogController();

	/** Opens the project settings at the given path. */
	public void showSettings(Object path) {
		createDialog(getPreferencesDialogController()).show(path);
	}
}
