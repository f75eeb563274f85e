package com.calnobex.commons.gui.factory;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: makes common localized components. */
public final class ComponentFactory {
	private ComponentFactory() {
	}

	public static LocalizedLabel createLabel(StringKey key) {
		return new LocalizedLabel(key);
	}

	public static LocalizedLabel boldLabel(StringKey key) {
		return FontUtil.bold(new LocalizedLabel(key));
	}

	public static LocalizedLabel boldLabel(StringKey key, float size) {
		LocalizedLabel label = boldLabel(key);
		FontUtil.setFontSize(label, size);
		return label;
	}

	public static LocalizedCheckBox createCheckBox(StringKey key) {
		return new LocalizedCheckBox(key);
	}
}
