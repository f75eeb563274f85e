package com.calnobex.commons.gui.treetable.editorrenderer;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

/** Stand-in for the maker's framework: a press of a button inside an edited table cell. */
public interface CellButtonActionListener {
	void actionPerformed(ActionEvent e, JTable table, int editingRow, int editingColumn);
}
