package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a flat button for panel headers and bars. */
public class LocalizedBarButton extends LocalizedButton {
	public LocalizedBarButton(StringKey key, String name) {
		super(key, name);
		setContentAreaFilled(false);
	}

	public LocalizedBarButton(StringKey key, IButtonIconSet iconSet, String name) {
		this(key, name);
		setIconSet(iconSet);
	}
}
