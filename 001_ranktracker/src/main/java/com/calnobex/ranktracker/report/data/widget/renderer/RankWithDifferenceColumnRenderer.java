/*
 * Fills one cell from a RankDifference by splitting it into its position and its top delta, and
 * drawing each part with its own renderer.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.AbstractHTMLRenderer;
import com.calnobex.ranktracker.report.data.widget.RankDifference;

/** A rank followed by the places it moved. */
public class RankWithDifferenceColumnRenderer extends AbstractHTMLRenderer {
	/**
	 * Both inner renderers are built once in the constructor with the same formatter and are
	 * reused for every cell.
	 */
	private final RankColumnRenderer rankRenderer;
	private final DifferenceColumnRenderer differenceRenderer;

	public RankWithDifferenceColumnRenderer(DataFormatter dataFormatter, ResourceProvider resourceProvider) {
		super(dataFormatter);
		rankRenderer = new RankColumnRenderer(dataFormatter, resourceProvider);
		differenceRenderer = new DifferenceColumnRenderer(dataFormatter, resourceProvider);
	}

	@Override
	public String getHTML(Object value, int row, int column) {
		RankDifference rank = (RankDifference) value;
		// A null RankDifference gives a single no-data mark. Otherwise place 5 up 2 gives "5" then
		// a green "+2", and an empty delta leaves a trailing space.
		return rank == null ? getHtmlNoData() : rankRenderer.getHTML(rank.position(), row, column) + " " + differenceRenderer.getHTML(rank.topDelta(), row, column);
	}
}
