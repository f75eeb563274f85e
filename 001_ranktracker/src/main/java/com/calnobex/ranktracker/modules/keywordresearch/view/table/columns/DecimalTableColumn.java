/*
 * General column for Double values taken from a FoundSuggestedKeyword by a caller-supplied
 * function. Each value is turned into text with DecimalTableCellRenderer.format. Subclasses such
 * as the CTR column replace only toString.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.application.gui.ctable.renderer.DecimalTableCellRenderer;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;

import java.util.function.Function;

public class DecimalTableColumn extends SuggestedKeywordColumn<Double> {

	public DecimalTableColumn(Function<FoundSuggestedKeyword, Double> keyFunction, StringKey columnNameKey, ElementalType<Double> fieldType) {
		// Without a column type, the column is declared as ColumnType.NUMBER.
		this(keyFunction, columnNameKey, ColumnType.NUMBER, fieldType);
	}

	public DecimalTableColumn(Function<FoundSuggestedKeyword, Double> keyFunction, StringKey columnNameKey, IColumnType columnType, ElementalType<Double> fieldType) {
		super(keyFunction, columnNameKey, columnType, fieldType);
	}

	@Override
	protected String toString(Double object) {
		return DecimalTableCellRenderer.format(object);
	}
}
