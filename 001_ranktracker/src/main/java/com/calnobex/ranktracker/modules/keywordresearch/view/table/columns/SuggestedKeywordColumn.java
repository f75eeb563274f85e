package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;

import java.util.function.Function;

/**
 * A column of the keyword research tables: the value is read from the suggested keyword by a
 * function, and the column is identified by the key of its name.
 */
public class SuggestedKeywordColumn<V> extends CalculatedTypeTableColumn<FoundSuggestedKeyword, V> {

    private final Function<FoundSuggestedKeyword, V> function;

    public SuggestedKeywordColumn(Function<FoundSuggestedKeyword, V> function, StringKey nameKey, ElementalType<V> fieldType) {
        this(function, nameKey, ColumnType.TEXT, fieldType);
    }

    public SuggestedKeywordColumn(Function<FoundSuggestedKeyword, V> function, StringKey nameKey, IColumnType columnType, ElementalType<V> fieldType) {
        super(fieldType, nameKey, nameKey.getKey(), columnType);
        this.function = function;
    }

    @Override
    public V getValueAt(FoundSuggestedKeyword keyword) {
        return function.apply(keyword);
    }
}
