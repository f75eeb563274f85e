package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.ranktracker.data.IPosition;
import com.calnobex.ranktracker.data.KeywordPosition;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a position (or a plain position number) as its text: the rank, "not in top N" or nothing
 * when it was not checked.
 */
public class PositionColumnRenderer extends DefaultTableCellRenderer {
    private final javax.swing.JLabel label = new javax.swing.JLabel();

    public PositionColumnRenderer() {
    }

    public PositionColumnRenderer(boolean editingMode) {
        setOpaque(!editingMode);
    }

    public javax.swing.JLabel getLabel() {
        return label;
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof IPosition) {
            value = ((IPosition) value).getPosition();
        }
        setText(value instanceof Integer ? KeywordPosition.getPositionDescription((Integer) value, false) : value == null ? "" : value.toString());
    }
}
