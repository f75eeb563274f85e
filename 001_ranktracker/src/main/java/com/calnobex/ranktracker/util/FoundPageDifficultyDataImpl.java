/*
 * Wraps page difficulty data but takes the position and the update date from the keyword's
 * position for one search engine instead of from the wrapped data. Both getters look the position
 * up on every call, so they follow later changes to the keyword.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.api.IPosition;
import com.calnobex.ranktracker.data.api.PageDifficultyData;

import java.util.Date;

public class FoundPageDifficultyDataImpl extends PageDifficultyDataWithCheckDate {
    private Keyword keyword;
    private SearchEngineType searchEngineType;

    public FoundPageDifficultyDataImpl(PageDifficultyData pageDifficultyData, Keyword keyword, SearchEngineType searchEngineType) {
        super(pageDifficultyData);
        this.keyword = keyword;
        this.searchEngineType = searchEngineType;
    }

    @Override
    public IPosition getPosition() {
        return keyword.getPosition(searchEngineType);
    }

    @Override
    public Date getUpdateDate() {
        KeywordPosition position = keyword.getPosition(searchEngineType);
        // Null when the keyword has no position for this engine yet.
        return position != null ? position.getCheckDate() : null;
    }
}
