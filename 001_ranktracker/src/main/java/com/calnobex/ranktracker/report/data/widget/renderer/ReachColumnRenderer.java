/*
 * Reach cells go through NumberColumnRenderer, so a null or negative value shows the no-data mark.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's reach cell. */
public class ReachColumnRenderer extends NumberColumnRenderer {
	public ReachColumnRenderer(DataFormatter dataFormatter) {
		// Other values use NUMBER_0_0_FORMAT.
		super(dataFormatter, FormatUtil.NUMBER_0_0_FORMAT);
	}
}
