/*
 * Column that shows a keyword's estimated PPC cost as an EstimatedPPC object from its KEI data,
 * turned into text by the estimated-PPC renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EstimatedPPCType;
import com.calnobex.commons.collectors.keyword.api.data.EstimatedPPC;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedPPCTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class EstimatedPPCTableColumn extends CalculatedTypeTableColumn<HistoricalKeyword, EstimatedPPC> {
	public EstimatedPPCTableColumn() {
		// The estimated-PPC field type is cast to ElementalType to match the constructor, and the
		// column is declared as a number column even though its values are objects.
		super((ElementalType) EstimatedPPCType.TYPE, new RankTrackerStringKey("table.estimatedPPCCost"), "ESTIMATED_PPC_COLUMN", ColumnType.NUMBER);
	}

	@Override
	public EstimatedPPC getValueAt(HistoricalKeyword obj) {
		return obj.getKei().getEstimatedPPC();
	}

	@Override
	protected String toString(EstimatedPPC value) {
		return EstimatedPPCTableCellRenderer.formatToString(value);
	}
}
