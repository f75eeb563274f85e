/*
 * Expected visit counts go through NumberColumnRenderer with FormatUtil.NUMBER_BIG_INT_FORMAT_US;
 * a null or negative count shows the no-data mark.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's expected visits cell. */
public class ExpectedVisitsColumnRenderer extends NumberColumnRenderer {
	public ExpectedVisitsColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_BIG_INT_FORMAT_US);
	}
}
