/*
 * Column that wraps each keyword's KEI cost-per-click amount in a CostPerClick value, so the
 * shared cost-per-click field type and the renderer formatter can serve its cells and its text
 * form.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.CostPerClickType;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Cost per click of the keyword (the KEI keeps the amount only, so no currency sign).
 */
public class CostPerClickTableColumn extends CalculatedTypeTableColumn<AbstractKeyword, CostPerClick> {
	public CostPerClickTableColumn() {
		// The shared type constant is passed through a raw ElementalType cast, and
		// ColumnType.NUMBER marks the column as numeric.
		super((ElementalType) CostPerClickType.TYPE, new RankTrackerStringKey("table.costPerClick"), "COST_PER_CLICK_COLUMN", ColumnType.NUMBER);
	}

	@Override
	public CostPerClick getValueAt(AbstractKeyword obj) {
		// A new wrapper is built on every call, so two reads of the same row give distinct
		// objects. The second constructor argument is always null here.
		return new CostPerClick(obj.getKEI().getCostPerClick(), null);
	}

	@Override
	protected String toString(CostPerClick value) {
		// The text form comes from the static formatter of the cost-per-click cell renderer, not
		// from the wrapper's own toString.
		return CostPerClickTableCellRenderer.formatToString(value);
	}
}
