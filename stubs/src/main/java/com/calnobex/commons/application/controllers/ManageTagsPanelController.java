package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController;

/** Stand-in for the maker's framework: the project's tags in the older preferences tree. */
public class ManageTagsPanelController extends CommonProjectPreferencesTabController.TagsPanelController {
}
