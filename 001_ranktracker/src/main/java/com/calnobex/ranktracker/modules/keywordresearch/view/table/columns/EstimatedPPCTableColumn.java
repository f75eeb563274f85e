/*
 * Table column for a keyword's estimated pay-per-click figure, read from its KEI data. Its text
 * form uses the estimated PPC cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EstimatedPPCType;
import com.calnobex.commons.collectors.keyword.api.data.EstimatedPPC;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedPPCTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class EstimatedPPCTableColumn extends SuggestedKeywordColumn<EstimatedPPC> {

	public EstimatedPPCTableColumn() {
		super(
				k -> k.getKei().getEstimatedPPC(),
				KeywordResearchWorkspaceSettings.ESTIMATED_PPC_COLUMN,
				(ElementalType) EstimatedPPCType.TYPE);
	}
	
	@Override
	protected String toString(EstimatedPPC object) {
		// Delegates to the renderer's static formatter, so the column and the renderer share one
		// format.
		return EstimatedPPCTableCellRenderer.formatToString(object);
	}

}
