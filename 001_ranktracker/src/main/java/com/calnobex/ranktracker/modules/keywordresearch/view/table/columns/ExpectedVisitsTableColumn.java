/*
 * Table column for a keyword's expected visits, read from its KEI data as a Long. Its text form
 * uses the estimated traffic renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedTrafficTableColumnRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class ExpectedVisitsTableColumn extends SuggestedKeywordColumn<Long> {

	public ExpectedVisitsTableColumn() {
		super(
				k -> k.getKei().getExpectedVisits(),
				KeywordResearchWorkspaceSettings.EXPECTED_VISITS_COLUMN,
				(ElementalType) LongType.TYPE);
	}
	
	@Override
	protected String toString(Long object) {
		// Always passes false as the second argument to the formatter.
		return EstimatedTrafficTableColumnRenderer.formatToString(object, false);
	}

}
