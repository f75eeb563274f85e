package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer;

import com.calnobex.ranktracker.gui.table.renderer.EstimatedTrafficTableColumnRenderer;

/**
 * Traffic cell of the rank tracking table: right-aligned grouped number, "not yet checked" or N/A.
 */
public class TrafficTableCellRenderer extends EstimatedTrafficTableColumnRenderer {
    public static String format(Long value, boolean grouped) {
        return formatToString(value, grouped);
    }
}
