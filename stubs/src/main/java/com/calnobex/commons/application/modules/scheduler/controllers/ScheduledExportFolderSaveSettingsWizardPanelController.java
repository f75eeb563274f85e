package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

/** Stand-in for the maker's framework: the folder page of a scheduled export template; the stand-in's scheduled exports are saved beside the project, so it asks nothing. */
public class ScheduledExportFolderSaveSettingsWizardPanelController extends WizardPanelController {
}
