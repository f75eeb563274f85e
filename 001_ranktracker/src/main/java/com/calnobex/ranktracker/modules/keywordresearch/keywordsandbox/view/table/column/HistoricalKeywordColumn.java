/*
 * Table column for HistoricalKeyword rows whose cell value is the row object itself. Cells show
 * the keyword's query text, rows sort by comparing queries, and every cell reports itself
 * editable.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.types.HistoricalKeywordType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class HistoricalKeywordColumn extends CalculatedTypeTableColumn<HistoricalKeyword, HistoricalKeyword> {

    public HistoricalKeywordColumn() {
        super((ElementalType) HistoricalKeywordType.TYPE, new RankTrackerStringKey("table.query"), "KEYWORD_COLUMN");
    }

    @Override
    public HistoricalKeyword getValueAt(HistoricalKeyword obj) {
        return obj;
    }

    @Override
    public boolean isCellEditable(HistoricalKeyword element) {
        return true;
    }

    @Override
    public int compareRecord(HistoricalKeyword o1, HistoricalKeyword o2) {
        // Sorting uses only the query string via Util.compare, so two rows with the same query
        // compare as equal even when their other fields differ.
        return Util.compare(o1.getQuery(), o2.getQuery());
    }

    @Override
    protected String toString(HistoricalKeyword value) {
        return value.getQuery();
    }
}
