package com.calnobex.commons.application.gui.ctable.renderer;

/** Stand-in for the maker's framework: shows a TF-IDF weight as a decimal. */
public class TfIdfTableCellRenderer extends DecimalTableCellRenderer {
}
