package com.calnobex.commons.application.gui.ctable;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

/** Stand-in for the maker's framework: a table whose selected rows can be copied as text. */
public interface ClipboardTable extends ClipboardOwner {
	String getSelectedRowsAsText();

	@Override
	default void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
