package com.calnobex.commons.application.gui.ctable.menu;

import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JPopupMenu;

/** Stand-in for the maker's framework: pastes the clipboard text to the recipient, if it takes it. */
public abstract class PasteClipboardObjectsMenuItem extends LocalizedMenuItem {
	protected PasteClipboardObjectsMenuItem(JPopupMenu popupMenu, StringKey key) {
		super(key, "pasteMenuItem");
		addActionListener(e -> {
			try {
				TransferableData data = new TransferableData((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
				if (getDataRecipient().isSupported(data)) {
					getDataRecipient().paste(data);
				}
			} catch (UnsupportedFlavorException | IOException ignored) {
				// nothing textual on the clipboard
			}
		});
	}

	protected abstract TransferableDataRecipient getDataRecipient();
}
