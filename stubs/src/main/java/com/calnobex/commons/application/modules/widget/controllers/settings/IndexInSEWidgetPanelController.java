package com.calnobex.commons.application.modules.widget.controllers.settings;

/** Stand-in for the maker's framework: the factor choice of the widget's settings. */
public class IndexInSEWidgetPanelController extends FactorListWidgetSettingsPanelController {
}
