package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a flat toolbar button with a localized text and an icon. */
public class LocalizedToolBarButton extends LocalizedButton {
	public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet, String name, ToolBarButtonHelper.TextPosition position) {
		super(key, iconSet);
		setName(name);
		ToolBarButtonHelper.init(this, position);
	}

	public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet, String name) {
		this(key, iconSet, name, ToolBarButtonHelper.TextPosition.BOTTOM);
	}

	public LocalizedToolBarButton(StringKey key, String name, ToolBarButtonHelper.TextPosition position) {
		this(key, null, name, position);
	}

	public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet, ToolBarButtonHelper.TextPosition position) {
		this(key, iconSet, null, position);
	}

	public LocalizedToolBarButton(StringKey key, IButtonIconSet iconSet) {
		this(key, iconSet, (String) null);
	}

	public LocalizedToolBarButton(StringKey key) {
		this(key, null);
	}
}
