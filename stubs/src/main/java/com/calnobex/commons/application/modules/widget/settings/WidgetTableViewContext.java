package com.calnobex.commons.application.modules.widget.settings;

import java.util.function.Predicate;

/** Stand-in for the maker's framework: how a widget table is viewed; its filter keeps the rows it accepts (null = all). */
public class WidgetTableViewContext {
	private final Predicate<Object> filter;

	public WidgetTableViewContext(Predicate<Object> filter) {
		this.filter = filter;
	}

	public Predicate<Object> getFilter() {
		return filter;
	}
}
