/*
 * Defines the keyword research table's editable text column, whose cell value is the found
 * suggested keyword object itself, passed through unchanged by an identity mapping function.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.types.SuggestedKeywordType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class KeywordColumn extends SuggestedKeywordColumn<FoundSuggestedKeyword> {

    public KeywordColumn() {
        super(foundSuggestedKeyword -> foundSuggestedKeyword, KeywordResearchWorkspaceSettings.KEYWORD_COLUMN, ColumnType.TEXT, SuggestedKeywordType.TYPE);
    }

    @Override
    public boolean isCellEditable(FoundSuggestedKeyword element) {
        // Every row's keyword cell is editable, whatever the row holds.
        return true;
    }
}
