package com.calnobex.ranktracker.gui.table.renderer;

/**
 * Traffic cell of the research tables: right-aligned grouped number, "not yet checked" or N/A.
 */
public class TrafficTableCellRenderer extends EstimatedTrafficTableColumnRenderer {
}
