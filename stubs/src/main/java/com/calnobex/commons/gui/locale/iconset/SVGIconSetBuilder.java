package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the maker's framework: builds button icon sets of one size. No svg files are shipped, so the
 * icons are blank placeholders; the colours are kept for the state they are set for.
 */
public class SVGIconSetBuilder {
	private final Map<IconType, SVGColor> typeColors = new EnumMap<>(IconType.class);
	private IconSize size = IconSize._16x16;

	public static SVGIconSetBuilder newInstance() {
		return new SVGIconSetBuilder();
	}

	public SVGIconSetBuilder setSize(IconSize size) {
		this.size = size;
		return this;
	}

	public SVGIconSetBuilder setToolBarSize() {
		return setSize(IconSize._24x24);
	}

	public SVGIconSetBuilder setTypeColor(IconType type, SVGColor color) {
		typeColors.put(type, color);
		return this;
	}

	public IButtonIconSet buildButtonSet(IconPath path) {
		return new ButtonIconSetSVG(path, size);
	}

	public IButtonIconSet buildSingleColorButtonSet(IconPath path, SVGColor color) {
		return buildButtonSet(path);
	}

	public IButtonIconSet buildUncoloredButtonSet(IconPath path) {
		return buildButtonSet(path);
	}
}
