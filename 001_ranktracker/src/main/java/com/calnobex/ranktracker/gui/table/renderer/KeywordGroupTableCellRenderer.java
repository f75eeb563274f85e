package com.calnobex.ranktracker.gui.table.renderer;

/**
 * The keyword-group renderer of the older tables, under the package the newer tables import.
 */
public class KeywordGroupTableCellRenderer extends com.calnobex.ranktracker.gui.KeywordGroupTableCellRenderer {
}
