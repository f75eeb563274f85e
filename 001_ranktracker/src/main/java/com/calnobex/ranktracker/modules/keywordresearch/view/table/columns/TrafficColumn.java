/*
 * A numeric column of Long values read through FoundSuggestedKeyword.getTraffic.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

/**
 * The traffic the ranking keyword brings to the researched site.
 */
public class TrafficColumn extends SuggestedKeywordColumn<Long> {

    public TrafficColumn() {
        // Because it uses the TRAFFIC_COLUMN key, KeywordResearchColumnGrouping places this column
        // under KEYWORD_INFO.
        super(FoundSuggestedKeyword::getTraffic, KeywordResearchWorkspaceSettings.TRAFFIC_COLUMN, ColumnType.NUMBER, LongType.TYPE);
    }
}
