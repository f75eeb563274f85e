/*
 * Expected click counts go through NumberColumnRenderer with FormatUtil.NUMBER_BIG_INT_FORMAT_US;
 * a null or negative count shows the no-data mark.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's expected clicks cell. */
public class ExpectedClicksColumnRenderer extends NumberColumnRenderer {
	public ExpectedClicksColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_BIG_INT_FORMAT_US);
	}
}
