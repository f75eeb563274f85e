package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;

/** Stand-in for the maker's framework: the Reports tab, showing the report preview or, in edit mode, the report editor. */
public abstract class CommonWidgetReportCardController extends CardController {
	private boolean editMode;
	private ReportTemplate template;

	protected abstract Class<? extends CommonPreviewWidgetReportPanelController> getPreviewControllerClass();

	/** The editor of the report, or null when there is none. */
	protected Class<? extends PresentationController> getEditControllerClass() {
		return null;
	}

	@Override
	protected void initController() {
		showCard(getPreviewControllerClass());
	}

	public boolean isEditMode() {
		return editMode;
	}

	/** The template shown, the one the editor edits. */
	public ReportTemplate getTemplate() {
		return template;
	}

	public void setTemplate(ReportTemplate template) {
		this.template = template;
	}

	public void setEditMode(boolean editMode) {
		Class<? extends PresentationController> type = editMode ? getEditControllerClass() : getPreviewControllerClass();
		if (type != null) {
			this.editMode = editMode;
			showCard(type);
		}
	}
}
