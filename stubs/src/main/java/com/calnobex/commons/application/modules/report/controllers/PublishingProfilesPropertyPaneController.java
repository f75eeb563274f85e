package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController;

/** Stand-in for the maker's framework: the publishing profiles in the older preferences tree. */
public class PublishingProfilesPropertyPaneController extends ApplicationPreferencesTabController.PublishingProfilesPanelController {
}
