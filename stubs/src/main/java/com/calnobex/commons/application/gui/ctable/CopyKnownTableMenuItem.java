package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JPopupMenu;

/** Stand-in for the maker's framework: the older copy item of a table's popup; the data type is not kept (rows go as text). */
public class CopyKnownTableMenuItem extends CopyTableMenuItem {
	public CopyKnownTableMenuItem(JPopupMenu popupMenu, ClipboardTable table, Controller controller, TransferableData.Type type, String name) {
		super(controller, table, popupMenu, new CommonsStringKey("menu.edit.copy"), name);
	}
}
