package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Stand-in for the maker's framework: a read-only, word-wrapped label whose text is read from a string key. It can be
 * made as narrow as its parent needs; it wraps its text to the width it is given.
 */
public class LocalizedMultiLineLabel extends JTextArea implements Localized {
	private StringKey key;

	public LocalizedMultiLineLabel() {
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setFont(UIManager.getFont("Label.font"));
		setBorder(null);
	}

	public LocalizedMultiLineLabel(StringKey key) {
		this();
		setKey(key);
	}

	public StringKey getKey() {
		return key;
	}

	public void setKey(StringKey key) {
		this.key = key;
		getLocalizator().localize();
	}

	@Override
	public Dimension getMinimumSize() {
		return isMinimumSizeSet() ? super.getMinimumSize() : new Dimension(0, super.getMinimumSize().height);
	}

	/** The text colour, also while the label is disabled. */
	public void setRealForeground(Color color) {
		setForeground(color);
		setDisabledTextColor(color);
	}

	@Override
	public Localizator getLocalizator() {
		return () -> setText(key == null ? "" : key.getString());
	}
}
