package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.fields.SearchEngineKeywordPositionDataField;

/**
 * Abstract search engine keyword position column
 */
abstract class SearchEngineKeywordPositionsColumn<T> extends FieldTableColumn<Keyword, T> implements SearchEngineKeywordPositionDataColumn {
    private SearchEngineType searchEngineType;

    /**
     * Construct new <code>SearchEngineKeywordPositionsColumn</code> with passed <code>field</code>,
     * <code>stringKey</code>, <code>searchEngineType</code> and <code>columnType</code> description
     *
     * @param field            field which describe column
     * @param stringKey        string key which describe column
     * @param searchEngineType for which search engine this column is intended
     * @param columnType       column` type
     */
    protected SearchEngineKeywordPositionsColumn(TypifiedField<KeywordPositionsList, T> field, StringKey stringKey, final SearchEngineType searchEngineType, IColumnType columnType) {
        // The given field reads from a KeywordPositionsList. Wrapping it with the engine type
        // makes a field this Keyword-based column can use, and the raw cast bridges the generic
        // types.
        super((TypifiedField) new SearchEngineKeywordPositionDataField(searchEngineType, field),
                stringKey.createExtension(new StringKeyStorage.Fixed("_SEName", searchEngineType::getName)),
                columnType
        );
        // Stored here because the constructor must call super before it can assign fields.
        this.searchEngineType = searchEngineType;
    }

    /**
     * Get search engine type for witch this column is intended
     *
     * @return search engine type
     */
    @Override
    public SearchEngineType getSearchEngineType() {
        return searchEngineType;
    }
}
