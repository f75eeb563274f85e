package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JTextPane;

/** Stand-in for the maker's framework: a read-only html pane whose text is read from a string key. */
public class LocalizedHTMLTextPane extends JTextPane implements Localized {
	private final StringKey key;

	public LocalizedHTMLTextPane(StringKey key) {
		this.key = key;
		setContentType("text/html");
		setEditable(false);
		setOpaque(false);
		getLocalizator().localize();
	}

	@Override
	public Localizator getLocalizator() {
		return () -> setText(key == null ? "" : key.getString());
	}
}
