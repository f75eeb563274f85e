package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JComboBox;

/** Stand-in for the maker's framework: a combo box whose tool tip is read from a string key. */
public class LocalizedComboBox<T> extends JComboBox<T> implements Localized {
	private final StringKey key;

	public LocalizedComboBox(StringKey key) {
		this.key = key;
	}

	public LocalizedComboBox(StringKey key, T[] items) {
		super(items);
		this.key = key;
	}

	public LocalizedComboBox(StringKey key, String name) {
		this(key);
		setName(name);
	}

	@Override
	public Localizator getLocalizator() {
		return () -> setToolTipText(key == null || key.getString().isEmpty() ? null : key.getString());
	}

	@Override
	public void addNotify() {
		super.addNotify();
		getLocalizator().localize();
	}
}
