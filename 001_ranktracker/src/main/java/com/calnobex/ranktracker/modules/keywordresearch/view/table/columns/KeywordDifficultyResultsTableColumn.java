/*
 * Computes a keyword difficulty value for each found keyword from the page difficulty data of its
 * search engine results page, and shows it as text through the shared difficulty cell formatter.
 * Rows without usable results data get a null value.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.ranktracker.data.api.SearchEngineResultsPage;
import com.calnobex.ranktracker.data.util.KeywordDifficultyService;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;

public class KeywordDifficultyResultsTableColumn extends SuggestedKeywordColumn<Double> {

    public KeywordDifficultyResultsTableColumn() {
        super(foundSuggestedKeyword -> {
            SearchEngineResultsPage searchEngineResultsPage = foundSuggestedKeyword.getSearchEngineResultsPage();
            // A missing results page and an empty difficulty list both yield null, so the
            // difficulty service is only called with at least one entry.
            if(searchEngineResultsPage != null && !searchEngineResultsPage.getPageDifficultyDataList().isEmpty()) {
                return KeywordDifficultyService.getKeywordDifficulty(searchEngineResultsPage.getPageDifficultyDataList());
            }

            return (Double)null;
        }, KeywordResearchWorkspaceSettings.KEYWORD_DIFFICULTY_COLUMN, DoubleType.TYPE);
    }

    @Override
    protected String toString(Double value) {
        return KeywordDifficultyTableCellRenderer.format(value);
    }
}
