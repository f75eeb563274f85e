/*
 * Renders a VisibilityDifference cell as a signed percentage on top of the default table renderer,
 * and changes the text colour only for a non-zero change in an unselected row.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer;

import com.calnobex.ranktracker.data.VisibilityDifference;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a visibility change in percent: a gain in green with a plus sign, a loss in red.
 */
public class VisibilityDifferenceColumnRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A null value counts as 0, and 0 shows an empty cell; 12 becomes "+12%" and -5 becomes
        // "-5%".
        int percent = value == null ? 0 : ((VisibilityDifference) value).getPercent();
        setText(percent == 0 ? "" : (percent > 0 ? "+" : "") + percent + "%");
        // Selected rows keep the selection foreground set by the default renderer.
        if (!isSelected && percent != 0) {
            setForeground(percent > 0 ? new Color(0x2E9E45) : new Color(0xD93A3A));
        }
        return this;
    }
}
