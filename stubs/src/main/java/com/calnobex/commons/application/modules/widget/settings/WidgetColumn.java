package com.calnobex.commons.application.modules.widget.settings;

/** Stand-in for the maker's framework: a column a table widget may show. */
public interface WidgetColumn {
	String name();

	String getNameKey();
}
