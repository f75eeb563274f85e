/*
 * Base for deep-analysis cell editors and renderers; showPopup wraps a table in a scrolling popup
 * menu placed just under the given cell.
 */
package com.calnobex.ranktracker.modules.serp.view;

import com.calnobex.commons.gui.treetable.editorrenderer.AbstractPanelCellEditorRenderer;

import java.awt.Rectangle;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** A deep-analysis cell that can drop a list under itself; a pick in the list closes it. */
public abstract class AbstractSerpEditorRenderer<T> extends AbstractPanelCellEditorRenderer<T> {

	protected AbstractSerpEditorRenderer(String columns, String rows) {
		super(columns, rows);
	}

	protected void showPopup(JTable popupTable, JTable table, int row, int column) {
		JPopupMenu popup = new JPopupMenu();
		popup.add(new JScrollPane(popupTable));
		// The popup hides on a selection event that is still adjusting; a non-adjusting change
		// leaves it open.
		popupTable.getSelectionModel().addListSelectionListener(e -> {
			if (e.getValueIsAdjusting()) {
				popup.setVisible(false);
			}
		});
		Rectangle cell = table.getCellRect(row, column, true);
		popup.show(table, cell.x, cell.y + cell.height);
	}
}
