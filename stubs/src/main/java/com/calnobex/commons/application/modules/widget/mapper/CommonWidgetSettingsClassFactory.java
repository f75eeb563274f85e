package com.calnobex.commons.application.modules.widget.mapper;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;

/** Stand-in for the maker's framework: the settings class of each kind of widget; the application names its own, none are common here. */
public class CommonWidgetSettingsClassFactory {
	public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType widgetType) {
		return null;
	}
}
