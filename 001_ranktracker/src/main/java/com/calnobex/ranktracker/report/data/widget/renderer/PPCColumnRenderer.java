/*
 * Monthly PPC cost cells go through NumberColumnRenderer with FormatUtil.NUMBER_0_00_FORMAT; a
 * null or negative cost shows the no-data mark.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's monthly PPC cost cell. */
public class PPCColumnRenderer extends NumberColumnRenderer {
	public PPCColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_0_00_FORMAT);
	}
}
