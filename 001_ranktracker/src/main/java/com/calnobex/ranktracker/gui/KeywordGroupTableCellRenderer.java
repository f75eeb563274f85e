/*
 * Plain renderer for keyword group cells; its override passes every argument unchanged to
 * DefaultTableCellRenderer.
 */
package com.calnobex.ranktracker.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class KeywordGroupTableCellRenderer extends DefaultTableCellRenderer {
       @Override
       public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
           return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
       }
    
}
