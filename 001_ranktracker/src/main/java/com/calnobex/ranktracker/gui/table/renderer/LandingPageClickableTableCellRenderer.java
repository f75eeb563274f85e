package com.calnobex.ranktracker.gui.table.renderer;

import javax.swing.CellEditor;

/**
 * The landing-page two-button renderer of the older tables, under the package the newer tables import.
 */
public class LandingPageClickableTableCellRenderer extends com.calnobex.ranktracker.gui.LandingPageClickableTableCellRenderer {
    public LandingPageClickableTableCellRenderer(CellEditor cellEditor) {
        super(cellEditor);
    }
}
