package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.util.Pair;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.Icon;

/** Stand-in for the maker's framework: a button icon set made of given icons, one per state. */
public class ButtonIconSetCustomSVG implements IButtonIconSet {
	private final Map<IconType, Icon> icons = new EnumMap<>(IconType.class);

	@SafeVarargs
	public ButtonIconSetCustomSVG(Pair<IconType, Icon>... icons) {
		for (Pair<IconType, Icon> p : icons) {
			this.icons.put(p.getA(), p.getB());
		}
	}

	@Override
	public Icon getIcon() {
		return icons.get(IconType.NORMAL);
	}
}
