package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: the toolbar button that opens the column editor of a table. */
public class EditColumnButton extends LocalizedButton {
	public EditColumnButton(StringKey key, String name) {
		super(key, name);
	}
}
