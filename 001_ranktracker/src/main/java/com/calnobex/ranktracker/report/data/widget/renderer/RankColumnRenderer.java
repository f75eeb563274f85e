/*
 * Renders an IKeywordPosition as plain rank text, using the static helpers on the api
 * IKeywordPosition to tell not-ranked, not-found and found positions apart.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.AbstractHTMLRenderer;
import com.calnobex.ranktracker.data.IKeywordPosition;

/** A rank: its place (a universal result's sub-place after a dot), or "not in top" / no data. */
public class RankColumnRenderer extends AbstractHTMLRenderer {
	public RankColumnRenderer(DataFormatter dataFormatter, ResourceProvider resourceProvider) {
		super(dataFormatter);
	}

	@Override
	public String getHTML(Object value, int row, int column) {
		IKeywordPosition position = (IKeywordPosition) value;
		// A null position or a never-ranked one draws the no-data mark.
		if (position == null || com.calnobex.ranktracker.data.api.IKeywordPosition.isNotRankedPosition(position.getPosition()))
			return getHtmlNoData();
		if (com.calnobex.ranktracker.data.api.IKeywordPosition.isPositionNotFound(position.getPosition()))
			return "&gt;" + (position.getPosition() - com.calnobex.ranktracker.data.api.IKeywordPosition.NOT_FOUND_BASE);
		// The sub-position follows a dot only when it is positive: place 4 with sub-position 2
		// gives "4.2", and with 0 gives "4".
		return position.getPosition() + (position.getSubPosition() > 0 ? "." + position.getSubPosition() : "");
	}
}
