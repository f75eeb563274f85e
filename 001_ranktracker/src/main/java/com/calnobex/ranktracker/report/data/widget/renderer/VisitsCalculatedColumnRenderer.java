/*
 * Calculated visits cells go through NumberColumnRenderer; zero is not negative, so it is
 * formatted rather than shown as missing.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's calculated visits cell. */
public class VisitsCalculatedColumnRenderer extends NumberColumnRenderer {
	public VisitsCalculatedColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_BIG_INT_FORMAT_US);
	}
}
