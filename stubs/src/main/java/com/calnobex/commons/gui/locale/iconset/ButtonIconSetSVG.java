package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;

import javax.swing.Icon;

/** Stand-in for the maker's framework: a button icon drawn from an svg path. */
public class ButtonIconSetSVG implements IButtonIconSet {
	private final Icon icon;

	public ButtonIconSetSVG(IconPath path, IconSize size) {
		icon = path.getIcon(size);
	}

	@Override
	public Icon getIcon() {
		return icon;
	}
}
