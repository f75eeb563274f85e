package com.calnobex.commons.gui.locale.iconset;

import javax.swing.Icon;

/** Stand-in for the maker's framework: the icons of a button. */
public interface IButtonIconSet {
	Icon getIcon();
}
