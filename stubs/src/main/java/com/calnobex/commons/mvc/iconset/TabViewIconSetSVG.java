package com.calnobex.commons.mvc.iconset;

import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;

/** Stand-in for the maker's framework: the icon of a tab. */
public class TabViewIconSetSVG extends ButtonIconSetSVG {
	public TabViewIconSetSVG(IconPath path, IconSize size) {
		super(path, size);
	}
}
