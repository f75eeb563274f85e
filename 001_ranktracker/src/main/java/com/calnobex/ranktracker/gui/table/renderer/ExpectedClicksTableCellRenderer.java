package com.calnobex.ranktracker.gui.table.renderer;

/**
 * The expected-clicks renderer of the older tables, under the package the newer tables import.
 */
public class ExpectedClicksTableCellRenderer extends com.calnobex.ranktracker.gui.ExpectedClicksTableCellRenderer {
}
