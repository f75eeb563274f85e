/*
 * Defines a keyword-reach column backed by a calculated double field that reads each keyword's
 * reach, and shows the value through the reach renderer's formatter.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.CalculatedDoubleField;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer.ReachTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Keyword Reach column
 */
public class ReachTableColumn extends FieldTableColumn<Keyword, Double> {

    /**
     * A public shared field, so other code can refer to the same keywordReach field this column
     * uses.
     */
    public static final TypifiedField<Keyword, Double> KEYWORD_REACH_FIELD =
            new CalculatedDoubleField<Keyword>("keywordReach") {
                @Override
                public Double getObject(Keyword keyword) {
                    return keyword.getReach();
                }
            };

    public ReachTableColumn() {
        super(KEYWORD_REACH_FIELD, new RankTrackerStringKey("table.keywordReach"));
    }

    @Override
    protected String toString(Double value) {
        // Null reach yields null text instead of calling the formatter, so formatReach only ever
        // receives a value.
        return value != null ? ReachTableCellRenderer.formatReach(value) : null;
    }
}
