/*
 * Column that shows a keyword's cost per click as a CostPerClick object from its KEI data, turned
 * into text by the cost-per-click renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.CostPerClickType;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class CostPerClickTableColumn extends CalculatedTypeTableColumn<HistoricalKeyword, CostPerClick> {
	public CostPerClickTableColumn() {
		// The cost-per-click field type is cast to ElementalType to match the constructor, and the
		// column is declared as a number column even though its values are objects.
		super((ElementalType) CostPerClickType.TYPE, new RankTrackerStringKey("table.costPerClick"), "COST_PER_CLICK_COLUMN", ColumnType.NUMBER);
	}

	@Override
	public CostPerClick getValueAt(HistoricalKeyword obj) {
		return obj.getKei().getCostPerClick();
	}

	@Override
	protected String toString(CostPerClick value) {
		return CostPerClickTableCellRenderer.formatToString(value);
	}

}
