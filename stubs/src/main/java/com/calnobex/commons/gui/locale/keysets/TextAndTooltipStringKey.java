package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.MissingResourceException;

/** Stand-in for the maker's framework: the text and tooltip of a component. */
public interface TextAndTooltipStringKey {
	String getText() throws MissingResourceException;

	String getTooltip() throws MissingResourceException;

	void changeStringKey(StringKey key);

	StringKey getStringKey();
}
