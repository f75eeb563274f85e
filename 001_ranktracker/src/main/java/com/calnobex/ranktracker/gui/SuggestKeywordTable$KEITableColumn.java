package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.gui.ctable.CalculatedTypeTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.ranktracker.data.SuggestedKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class SuggestKeywordTable$KEITableColumn extends CalculatedTypeTableColumn<SuggestedKeyword, Double> {
    private static final String keiKey = "";

    SuggestKeywordTable$KEITableColumn() {
        super(DoubleType.TYPE, true, new RankTrackerStringKey(keiKey));
    }

    @Override
    protected String toClipboard(Double value) {
        return KEITableCellRenderer.formatKEI(value);
    }

    @Override
    public Double getValueAt(SuggestedKeyword value) {
        return MathUtil.round(KEI.getKEI(value.getKeywordCollectorType(), value.getCompetitionType(), value.getSearchNum(), value.getCompetition()), 3);
    }
}
