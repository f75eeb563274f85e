package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.AbstractHTMLRenderer;

import java.text.NumberFormat;

/** A cell of a number: formatted, or the no-data mark when it is missing or not checked (negative). */
public class NumberColumnRenderer extends AbstractHTMLRenderer {
	private final NumberFormat numberFormat;

	public NumberColumnRenderer(DataFormatter dataFormatter, NumberFormat numberFormat) {
		super(dataFormatter);
		this.numberFormat = numberFormat;
	}

	@Override
	public String getHTML(Object value, int row, int column) {
		return value == null || ((Number) value).doubleValue() < 0 ? getHtmlNoData() : format(((Number) value).doubleValue(), numberFormat);
	}
}
