package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.util.Pair;

/** Stand-in for the maker's framework: an svg button icon with a colour per state (placeholder icons carry no colour). */
public class ButtonIconSetCustomColorSVG extends ButtonIconSetSVG {
	@SafeVarargs
	public ButtonIconSetCustomColorSVG(IconPath path, IconSize size, Pair<IconType, SVGColor>... colors) {
		super(path, size);
	}
}
