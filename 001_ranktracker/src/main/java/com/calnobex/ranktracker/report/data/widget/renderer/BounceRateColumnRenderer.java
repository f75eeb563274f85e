/*
 * Bounce rate cells go through NumberColumnRenderer with FormatUtil.NUMBER_0_0_FORMAT, so a null
 * or negative rate shows the no-data mark instead of a number.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's bounce rate cell. */
public class BounceRateColumnRenderer extends NumberColumnRenderer {
	public BounceRateColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_0_0_FORMAT);
	}
}
