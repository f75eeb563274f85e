/*
 * Defines an editable keyword-difficulty column bound to one search engine type. Values come from
 * a difficulty field built for that engine. The label extends a shared key with the engine name.
 * Sorting uses natural order with nulls placed last.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.fields.KeywordDifficultyField;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;
import com.google.common.collect.Ordering;

/**
 * Keyword difficulty column.
 */
public class KeywordDifficultyColumn extends FieldTableColumn<Keyword, Double> implements SearchEngineKeywordPositionDataColumn {

    /**
     * One shared label key is extended per instance with the engine name, so all difficulty
     * columns share a base label.
     */
    private static final RankTrackerStringKey KEYWORD_DIFFICULTY_KEY = new RankTrackerStringKey("table.keywordDifficultyExt");

    private final SearchEngineType searchEngineType;

    /**
     * Natural ordering with nulls last, so keywords without a difficulty value sort after every
     * scored keyword in ascending order.
     */
    private final Ordering<Comparable> comparableOrdering = Ordering.natural().nullsLast();

    public KeywordDifficultyColumn(SearchEngineType searchEngineType) {
        // The raw cast lets the engine-specific difficulty field serve as the typed field; the
        // '_SEName' extension takes a method reference, so the engine name is looked up when the
        // label is resolved.
        super((TypifiedField) new KeywordDifficultyField(searchEngineType),
                KEYWORD_DIFFICULTY_KEY.createExtension(new StringKeyStorage.Fixed("_SEName", searchEngineType::getName)));

        this.searchEngineType = searchEngineType;
    }

    @Override
    public SearchEngineType getSearchEngineType() {
        return searchEngineType;
    }

    @Override
    public boolean isCellEditable(Keyword element) {
        // Every cell is editable, whatever the keyword.
        return true;
    }

    @Override
    protected String toString(Double value) {
        return KeywordDifficultyTableCellRenderer.format(value);
    }

    /**
     * For example, compare(30.0, null) is negative, compare(null, 30.0) is positive, and
     * compare(null, null) is zero.
     */
    @Override
    public int compare(Double o1, Double o2) {
        return comparableOrdering.compare(o1, o2);
    }
}
