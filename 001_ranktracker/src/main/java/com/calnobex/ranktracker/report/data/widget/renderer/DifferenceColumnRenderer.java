/*
 * Turns a TopDelta into HTML for the rank-change column, coloured through the green and red CSS
 * classes.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.AbstractHTMLRenderer;
import com.calnobex.ranktracker.data.util.TopDelta;

/** The places a rank moved: +n up (green), -n down (red), entered / dropped out of the top. */
public class DifferenceColumnRenderer extends AbstractHTMLRenderer {
	public DifferenceColumnRenderer(DataFormatter dataFormatter, ResourceProvider resourceProvider) {
		super(dataFormatter);
	}

	@Override
	public String getHTML(Object value, int row, int column) {
		TopDelta delta = (TopDelta) value;
		// A missing or never-ranked delta draws as empty text rather than the no-data mark, so a
		// combined rank cell shows nothing after the rank.
		if (delta == null || delta.getValue() == TopDelta.NOT_RANKED)
			return "";
		int change = delta.getValue();
		// The entered and dropped markers are tested before the sign test, so they draw as up and
		// down arrows and not as numbers.
		if (change == TopDelta.ENTERED)
			return "<span class=\"green\">&#9650;</span>";
		if (change == TopDelta.DROPPED)
			return "<span class=\"red\">&#9660;</span>";
		// For example, 3 gives a green span holding "+3", -2 gives a red span holding "-2" with
		// the sign from the number itself, and 0 gives a plain "0".
		return change == 0 ? "0" : change > 0 ? "<span class=\"green\">+" + change + "</span>" : "<span class=\"red\">" + change + "</span>";
	}
}
