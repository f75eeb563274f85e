package com.calnobex.commons.application.gui.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows the value as text. */
public class MozAuthorityTableCellRenderer extends DefaultTableCellRenderer {
}
