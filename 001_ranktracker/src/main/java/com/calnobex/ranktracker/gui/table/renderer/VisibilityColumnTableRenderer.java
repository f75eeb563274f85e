/*
 * Renders an Integer visibility percentage as a right-aligned colored quad cell with thresholds 0,
 * 50 and 100. The text is the number followed by a percent sign: 42 gives "42%", and null gives
 * "0%".
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;

import javax.swing.SwingConstants;

public class VisibilityColumnTableRenderer extends FixedValueSingleColorQuadTableCellRenderer {
    public VisibilityColumnTableRenderer() {
        super(SwingConstants.RIGHT, 2, 0, 50, 100);
    }

    @Override
    protected String formatValue(Object value) {
        return formatToString(value);
    }

    /**
     * Any non-null value that is not an Integer throws ClassCastException.
     */
    public static String formatToString(Object value) {
        String stringValue;
        if (value != null) {
            Integer result = (Integer) value;
            stringValue = result.toString() + '%';
        } else {
            stringValue = "0%";
        }
        return stringValue;
    }
}
