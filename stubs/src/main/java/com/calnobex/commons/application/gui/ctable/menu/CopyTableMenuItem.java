package com.calnobex.commons.application.gui.ctable.menu;

import com.calnobex.commons.application.gui.ctable.ClipboardTable;
import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JPopupMenu;

/** Stand-in for the maker's framework: the menu item that copies the selected rows of a table. */
public class CopyTableMenuItem extends LocalizedMenuItem {
	public CopyTableMenuItem(Controller controller, ClipboardTable table, JPopupMenu popupMenu, StringKey key, String name) {
		super(key, name);
		addActionListener(new CopyTableAction(controller, table, popupMenu));
	}
}
