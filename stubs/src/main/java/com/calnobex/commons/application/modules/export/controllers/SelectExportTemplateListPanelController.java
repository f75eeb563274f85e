package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController;

/** Stand-in for the maker's framework: the export templates in the older preferences tree. */
public class SelectExportTemplateListPanelController extends ApplicationPreferencesTabController.ExportTemplatesPanelController {
}
