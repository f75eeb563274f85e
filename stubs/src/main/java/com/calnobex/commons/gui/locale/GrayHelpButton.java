package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a small grey "?" button showing its help text as a tool tip. */
public class GrayHelpButton extends LocalizedButton {
	private final StringKey helpKey;

	public GrayHelpButton(StringKey helpKey) {
		this.helpKey = helpKey;
		setIcon(CommonIconStore.HELP.getIcon(IconSize._16x16));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusable(false);
		setToolTipText(helpKey.getString());
	}

	@Override
	public com.calnobex.commons.localization.Localizator getLocalizator() {
		return () -> setToolTipText(helpKey == null ? null : helpKey.getString());
	}
}
