package com.calnobex.commons.application.modules.io.proxy.controllers;

import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController;

/** Stand-in for the maker's framework: the proxy settings in the older preferences tree. */
public class RealProxySettingsPanelController extends ApplicationPreferencesTabController.ProxySettingsPanelController {
}
