package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;

import javax.swing.JButton;

/** Stand-in for the maker's framework: a button whose text is read from a string key. */
public class LocalizedButton extends JButton implements Localized {
	private StringKey key;

	public LocalizedButton() {
	}

	public LocalizedButton(StringKey key) {
		setKey(key);
	}

	public LocalizedButton(IButtonIconSet iconSet) {
		setIconSet(iconSet);
	}

	public LocalizedButton(StringKey key, String name) {
		this(key);
		setName(name);
	}

	public LocalizedButton(com.calnobex.commons.gui.locale.keysets.BundleButtonStringKeySet keySet, String name) {
		this(keySet.getKey(), name);
	}

	public LocalizedButton(StringKey key, IButtonIconSet iconSet) {
		this(key);
		setIconSet(iconSet);
	}

	public void setIconSet(IButtonIconSet iconSet) {
		setIcon(iconSet == null ? null : iconSet.getIcon());
	}

	public StringKey getKey() {
		return key;
	}

	public void setKey(StringKey key) {
		this.key = key;
		getLocalizator().localize();
	}

	@Override
	public Localizator getLocalizator() {
		return () -> setText(key == null ? "" : key.getString());
	}

	@Override
	public void addNotify() {
		super.addNotify();
		getLocalizator().localize();
	}
}
