/*
 * Renders a check date cell as text, or as the no-data mark when the date is missing.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.AbstractHTMLRenderer;

import java.text.DateFormat;
import java.util.Date;

/** The date a rank was checked. */
public class CheckDateColumnRenderer extends AbstractHTMLRenderer {
	public CheckDateColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter);
	}

	@Override
	public String getHTML(Object value, int row, int column) {
		// The value must be a java.util.Date; each call makes a new medium-style date formatter
		// for the default locale.
		return value == null ? getHtmlNoData() : DateFormat.getDateInstance(DateFormat.MEDIUM).format((Date) value);
	}
}
