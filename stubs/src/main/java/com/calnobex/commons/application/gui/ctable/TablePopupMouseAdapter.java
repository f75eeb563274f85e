package com.calnobex.commons.application.gui.ctable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Stand-in for the maker's framework: shows the popup menu over the table on the platform's popup click, selecting the row under the pointer. */
public class TablePopupMouseAdapter extends MouseAdapter {
	private final JTable table;
	private final JPopupMenu popupMenu;

	public TablePopupMouseAdapter(JTable table, JPopupMenu popupMenu) {
		this.table = table;
		this.popupMenu = popupMenu;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!e.isPopupTrigger())
			return;
		int row = table.rowAtPoint(SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), table));
		if (row >= 0 && !table.isRowSelected(row))
			table.setRowSelectionInterval(row, row);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
