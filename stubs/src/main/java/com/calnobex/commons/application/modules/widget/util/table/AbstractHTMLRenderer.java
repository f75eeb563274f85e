package com.calnobex.commons.application.modules.widget.util.table;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;

import java.text.NumberFormat;

/** Stand-in for the maker's framework: a cell renderer that formats numbers with the report's formatter. */
public abstract class AbstractHTMLRenderer implements HTMLRenderer {
	private final DataFormatter dataFormatter;

	protected AbstractHTMLRenderer(DataFormatter dataFormatter) {
		this.dataFormatter = dataFormatter;
	}

	/** The markup of a cell without data. */
	protected String getHtmlNoData() {
		return "<span class=\"no-data\">-</span>";
	}

	protected String format(double value, NumberFormat format) {
		return dataFormatter.format(value, format);
	}
}
