package com.calnobex.ranktracker.views;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionWrapper;
import com.calnobex.ranktracker.data.fields.KeywordPositionField;

/**
 * This is competitor's "Position" column
 */
public class KeywordsTable$CompetitorPositionsColumn extends CompetitorKeywordColumn<KeywordPositionWrapper> implements SearchEngineTypeColumnInfoProvider {
    private KeywordsTable$CompetitorPositionsColumn(Competitor competitor, SearchEngineType searchEngineType) {
        super(new KeywordPositionField<>(KeywordPosition.KEYWORD_POSITION_FIELD), competitor, searchEngineType, true);
    }

    @Override
    public boolean isCellEditable(Keyword row) {
        return getValueAt(row) != null;
    }

    @Override
    protected String toClipboard(KeywordPositionWrapper fieldValue) {
        return KeywordPosition.getPositionDescription(fieldValue);
    }

    @Override
    public SearchEngineType getSearchEngineType(int row) {
        return getSearchEngineType();
    }
}
