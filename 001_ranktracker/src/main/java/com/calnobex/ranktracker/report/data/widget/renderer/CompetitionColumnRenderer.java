package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;

/** A keyword's competition cell. */
public class CompetitionColumnRenderer extends NumberColumnRenderer {
	public CompetitionColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_0_00_FORMAT);
	}
}
