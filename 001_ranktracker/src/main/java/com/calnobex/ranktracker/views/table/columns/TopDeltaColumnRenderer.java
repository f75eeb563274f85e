/*
 * Formats and colours rank change cells. getTopDeltaStr turns a TopDelta into text that setValue
 * uses, and getTableCellRendererComponent then tints non-selected rows green for a positive value
 * or red for a negative one.
 */
package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a rank change: a gain in green with a plus sign, a loss in red, or the words for entered
 * and dropped.
 */
public class TopDeltaColumnRenderer extends DefaultTableCellRenderer {
    private static final Color UP = new Color(0x2E9E45);
    private static final Color DOWN = new Color(0xD93A3A);

    /**
     * Null, NOT_RANKED and 0 give empty text; ENTERED and DROPPED are checked before the sign test
     * and get their localized words; other values keep their sign, so 3 becomes "+3" and -2 stays
     * "-2".
     */
    public static String getTopDeltaStr(TopDelta delta) {
        if (delta == null || delta.getValue() == TopDelta.NOT_RANKED || delta.getValue() == 0) {
            return "";
        }
        if (delta.getValue() == TopDelta.ENTERED) {
            return new RankTrackerStringKey("table.delta.entered").getString();
        }
        if (delta.getValue() == TopDelta.DROPPED) {
            return new RankTrackerStringKey("table.delta.dropped").getString();
        }
        return delta.getValue() > 0 ? "+" + delta.getValue() : String.valueOf(delta.getValue());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The super call sets the text through setValue and the default colours first, so the tint
        // below overrides them.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        TopDelta delta = (TopDelta) value;
        // Selected rows keep the selection colour; ENTERED and DROPPED are not excluded, so they
        // take UP or DOWN by the sign of their value.
        if (!isSelected && delta != null && delta.getValue() != TopDelta.NOT_RANKED && delta.getValue() != 0) {
            setForeground(delta.getValue() > 0 ? UP : DOWN);
        }
        return this;
    }

    @Override
    protected void setValue(Object value) {
        // The value must be a TopDelta or null, or the cast throws.
        setText(getTopDeltaStr((TopDelta) value));
    }
}
