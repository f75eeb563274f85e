/*
 * Competition cells unwrap the Competition object and then reuse the number renderer with
 * FormatUtil.NUMBER_0_00_FORMAT.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.ranktracker.report.data.widget.Competition;

/** A keyword's competition cell: the competition value of its {@link Competition}. */
public class CompetitionColumnRenderer extends NumberColumnRenderer {
	public CompetitionColumnRenderer(DataFormatter dataFormatter) {
		super(dataFormatter, FormatUtil.NUMBER_0_00_FORMAT);
	}

	@Override
	public String getHTML(Object value, int row, int column) {
		// A null Competition becomes a null value, which the parent draws as the no-data mark, as
		// it does a negative competition value.
		return super.getHTML(value == null ? null : ((Competition) value).getCompetition(), row, column);
	}
}
