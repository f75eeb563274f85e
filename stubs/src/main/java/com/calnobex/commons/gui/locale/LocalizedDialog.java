package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JDialog;
import java.awt.Window;

/** Stand-in for the maker's framework: a dialog window whose title is read from a string key. */
public class LocalizedDialog extends JDialog {
	public LocalizedDialog(Window owner, StringKey title, boolean modal) {
		super(owner, title == null ? "" : title.getString(), modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
	}
}
