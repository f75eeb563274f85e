/*
 * Column that wraps each keyword's KEI estimated PPC cost in an EstimatedPPC value, so the shared
 * estimated-PPC field type and the renderer's formatter can serve its cells and text. It follows
 * the same pattern as the cost-per-click column.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EstimatedPPCType;
import com.calnobex.commons.collectors.keyword.api.data.EstimatedPPC;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedPPCTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Estimated monthly PPC cost of the keyword's expected visits (amount only, no currency sign).
 */
public class EstimatedCostPerClickTableColumn extends CalculatedTypeTableColumn<AbstractKeyword, EstimatedPPC> {
	public EstimatedCostPerClickTableColumn() {
		super((ElementalType) EstimatedPPCType.TYPE, new RankTrackerStringKey("table.estimatedPPCCost"), "ESTIMATED_PPC_COST_COLUMN", ColumnType.NUMBER);
	}

	@Override
	public EstimatedPPC getValueAt(AbstractKeyword obj) {
		// A fresh wrapper is built per call from the KEI amount, with the second argument always
		// null.
		return new EstimatedPPC(obj.getKEI().getEstimatedPPCCost(), null);
	}

	@Override
	protected String toString(EstimatedPPC value) {
		// The text form uses the static formatter of the estimated-PPC renderer.
		return EstimatedPPCTableCellRenderer.formatToString(value);
	}
}
