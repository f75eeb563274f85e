package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/** Stand-in for the maker's framework: the columns a table widget settings panel offers. */
public interface WidgetColumnManager {
	WidgetColumn[] getAvailableColumns();

	WidgetColumn getMainColumn();
}
