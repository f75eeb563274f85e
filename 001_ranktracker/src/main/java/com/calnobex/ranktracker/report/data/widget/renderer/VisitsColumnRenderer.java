/*
 * Visits cells go through NumberColumnRenderer: null shows the no-data mark, and other
 * non-negative values use NUMBER_BIG_INT_FORMAT_US.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's visits (from analytics) cell. */
public class VisitsColumnRenderer extends NumberColumnRenderer {
	public VisitsColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_BIG_INT_FORMAT_US);
	}
}
