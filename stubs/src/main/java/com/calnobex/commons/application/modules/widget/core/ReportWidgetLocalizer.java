package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: the texts of the report widgets. */
public class ReportWidgetLocalizer {
	public String getCommonString(String key) {
		return new CommonsStringKey(key).getString();
	}

	/** The text of a compare-with choice (its index). */
	public String getCompareWithString(int compareWith) {
		return getCommonString("widget.compareWith." + compareWith);
	}
}
