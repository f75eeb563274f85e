package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.gui.ctable.CalculatedTypeTableColumn;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.ranktracker.data.SuggestedKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class SuggestKeywordTable$QueryTableColumn extends CalculatedTypeTableColumn<SuggestedKeyword, String> {
    private static final String queryKey = "";

    SuggestKeywordTable$QueryTableColumn() {
        super(StringType.TYPE, true, new RankTrackerStringKey(queryKey));
    }

    @Override
    public String getValueAt(SuggestedKeyword value) {
        return value.getQuery();
    }
}
