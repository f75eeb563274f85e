package com.calnobex.commons.gui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the maker's framework: shows the clickable renderer in the row under the pointer (and, when
 * asked, in selected rows) and the plain renderer elsewhere.
 */
public class ApearingClickableTableCellRenderer implements TableCellRenderer {
	private static final String HOVER_ROW = "hoverRow";
	private final TableCellRenderer clickable;
	private final TableCellRenderer plain;
	private final boolean showOnSelected;

	public ApearingClickableTableCellRenderer(TableCellRenderer clickable, TableCellRenderer plain, boolean showOnSelected) {
		this.clickable = clickable;
		this.plain = plain;
		this.showOnSelected = showOnSelected;
	}

	public ApearingClickableTableCellRenderer(TableCellRenderer clickable, TableCellRenderer plain) {
		this(clickable, plain, true);
	}

	/** Keeps the pointer's row in a client property of the table, repainting when it changes. */
	public static int getHoverRow(JTable table) {
		Object row = table.getClientProperty(HOVER_ROW);
		if (row == null) {
			table.putClientProperty(HOVER_ROW, -1);
			java.awt.event.MouseAdapter adapter = new java.awt.event.MouseAdapter() {
				@Override
				public void mouseMoved(java.awt.event.MouseEvent e) {
					set(table.rowAtPoint(e.getPoint()));
				}

				@Override
				public void mouseExited(java.awt.event.MouseEvent e) {
					set(-1);
				}

				private void set(int r) {
					if (!Integer.valueOf(r).equals(table.getClientProperty(HOVER_ROW))) {
						table.putClientProperty(HOVER_ROW, r);
						table.repaint();
					}
				}
			};
			table.addMouseMotionListener(adapter);
			table.addMouseListener(adapter);
			return -1;
		}
		return (Integer) row;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		boolean show = getHoverRow(table) == row || showOnSelected && isSelected;
		return (show ? clickable : plain).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
