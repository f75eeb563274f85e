package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;
import java.awt.Window;

/** Stand-in for the maker's framework: the window of a dialog controller; its name identifies the dialog. */
public class DialogView extends LocalizedDialog {
	public DialogView(Window owner, StringKey title, String name, boolean modal) {
		super(owner, title, modal);
		setName(name);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
	}
}
