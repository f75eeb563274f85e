/*
 * Decimal column for click-through-rate values. It keeps DecimalTableColumn's value lookup and
 * column type and changes only the text form, which uses the CTR cell renderer's format.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CtrTableCellRenderer;

import java.util.function.Function;

public class CtrTableColumn extends DecimalTableColumn {

	/**
	 * Takes the default column type from DecimalTableColumn's three-argument constructor.
	 */
	public CtrTableColumn(Function<FoundSuggestedKeyword, Double> keyFunction, StringKey columnNameKey, ElementalType<Double> fieldType) {
		super(keyFunction, columnNameKey, fieldType);
	}

	/**
	 * Passes an explicit column type through for callers that need one other than the default.
	 */
	public CtrTableColumn(Function<FoundSuggestedKeyword, Double> keyFunction, StringKey columnNameKey, IColumnType columnType, ElementalType<Double> fieldType) {
		super(keyFunction, columnNameKey, columnType, fieldType);
	}

	@Override
	protected String toString(Double object) {
		return CtrTableCellRenderer.format(object);
	}

}
