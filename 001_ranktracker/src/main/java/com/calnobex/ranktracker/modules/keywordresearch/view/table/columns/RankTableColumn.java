/*
 * Builds a rank column that wraps each found keyword's keyword, search engine type, check date and
 * position into a PositionWrapper. It shows the wrapper as a position description and sorts rows
 * by the numeric position inside the wrapped position.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.PositionWrapper;
import com.calnobex.ranktracker.data.types.SuggestedKeywordPositionType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class RankTableColumn extends SuggestedKeywordColumn<PositionWrapper> {

    public RankTableColumn() {
        super(RankTableColumn::map, KeywordResearchWorkspaceSettings.RANK_COLUMN, SuggestedKeywordPositionType.TYPE);
    }

    @Override
    protected String toString(PositionWrapper value) {
        return KeywordPosition.getPositionDescription(value.getPosition());
    }

    @Override
    public int compare(PositionWrapper o1, PositionWrapper o2) {
        // Ordering uses only the inner position number reached through two getters, so keyword,
        // engine and date in the wrappers do not affect the sort.
        return Util.compare(o1.getPosition().getPosition(), o2.getPosition().getPosition());
    }

    @Override
    public boolean isCellEditable(FoundSuggestedKeyword element) {
        return true;
    }

    /**
     * A null row maps to a null wrapper instead of failing on the getters.
     */
    private static PositionWrapper map(FoundSuggestedKeyword keyword) {
        return keyword != null ?
                new PositionWrapper(keyword.getKeyword(), keyword.getSearchEngineType(), keyword.getPositionCheckDate(), keyword.getPosition()) :
                null;
    }

}
