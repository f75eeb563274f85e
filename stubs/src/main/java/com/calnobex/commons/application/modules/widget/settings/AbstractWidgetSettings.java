package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Stand-in for the maker's framework: widget settings with nothing to set but the widget type and a title. */
public abstract class AbstractWidgetSettings implements IWidgetSettings {
	private final WidgetType widgetType;
	private String title;

	protected AbstractWidgetSettings(WidgetType widgetType) {
		this.widgetType = widgetType;
	}

	@Override
	public WidgetType getWidgetType() {
		return widgetType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String write() {
		return "";
	}

	@Override
	public void read(String text) {
	}
}
