/*
 * Renders a ValueDifference as its value, followed by the change in a green or red span only when
 * the change is nonzero.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.AbstractHTMLRenderer;
import com.calnobex.ranktracker.report.data.widget.ValueDifference;

/** A keyword's visibility and its change since the compared check. */
public class VisibilityColumnRenderer extends AbstractHTMLRenderer {
	public VisibilityColumnRenderer(DataFormatter dataFormatter, ResourceProvider resourceProvider) {
		super(dataFormatter);
	}

	@Override
	public String getHTML(Object value, int row, int column) {
		ValueDifference visibility = (ValueDifference) value;
		// A missing ValueDifference shows the no-data mark.
		if (visibility == null)
			return getHtmlNoData();
		int change = visibility.difference();
		// Value 40 with difference -5 yields "40" and a red "-5"; a positive change gets a "+"
		// prefix, and zero adds nothing after the value.
		return visibility.value() + (change > 0 ? " <span class=\"green\">+" + change + "</span>" : change < 0 ? " <span class=\"red\">" + change + "</span>" : "");
	}
}
