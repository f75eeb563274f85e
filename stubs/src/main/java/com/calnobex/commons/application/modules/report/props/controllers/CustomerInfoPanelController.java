package com.calnobex.commons.application.modules.report.props.controllers;

import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController;

/** Stand-in for the maker's framework: the customer info in the older preferences tree. */
public class CustomerInfoPanelController extends CommonProjectPreferencesTabController.CustomerInfoPanelController {
}
