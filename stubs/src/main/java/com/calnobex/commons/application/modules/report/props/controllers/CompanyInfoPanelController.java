package com.calnobex.commons.application.modules.report.props.controllers;

import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController;

/** Stand-in for the maker's framework: the company info in the older preferences tree. */
public class CompanyInfoPanelController extends ApplicationPreferencesTabController.CompanyInfoPanelController {
}
