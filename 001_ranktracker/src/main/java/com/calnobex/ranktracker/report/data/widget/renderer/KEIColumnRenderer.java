/*
 * KEI cells go through NumberColumnRenderer with FormatUtil.NUMBER_0_00_FORMAT; a null or negative
 * KEI shows the no-data mark.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's KEI cell. */
public class KEIColumnRenderer extends NumberColumnRenderer {
	public KEIColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_0_00_FORMAT);
	}
}
