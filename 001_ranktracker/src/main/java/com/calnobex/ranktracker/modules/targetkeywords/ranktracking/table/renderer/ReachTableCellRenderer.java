package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer;

import com.calnobex.commons.util.FormatUtil;

/**
 * Reach cell of the rank tracking table: the share of searches as a percentage.
 */
public class ReachTableCellRenderer {
    public static String formatReach(Double value) {
        return FormatUtil.NUMBER_PERCENT_FORMAT.format(value);
    }
}
