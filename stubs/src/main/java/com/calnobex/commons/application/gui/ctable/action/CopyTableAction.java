package com.calnobex.commons.application.gui.ctable.action;

import com.calnobex.commons.application.gui.ctable.ClipboardTable;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/** Stand-in for the maker's framework: copies the selected rows (visible columns, tab-separated) to the clipboard. */
public class CopyTableAction extends AbstractAction {
	private final ClipboardTable table;

	public CopyTableAction(Controller controller, ClipboardTable table, JPopupMenu popupMenu) {
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		copy(table.getSelectedRowsAsText());
	}

	public static void copy(String text) {
		StringSelection selection = new StringSelection(text);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}
}
