/*
 * Shows the keyword difficulty already stored on each found keyword, read with its getter, and
 * formats it with the same difficulty formatter and under the same settings key as the column that
 * computes difficulty from results pages.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;

public class KeywordDifficultyTableColumn extends SuggestedKeywordColumn<Double> {

    public KeywordDifficultyTableColumn() {
        super(FoundSuggestedKeyword::getKeywordDifficulty, KeywordResearchWorkspaceSettings.KEYWORD_DIFFICULTY_COLUMN, DoubleType.TYPE);
    }

    @Override
    protected String toString(Double value) {
        return KeywordDifficultyTableCellRenderer.format(value);
    }

}
