package com.calnobex.commons.localization;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a localized text key. */
public interface IStringKey {
	StringKey NULL = StringKey.NULL_STRING_KEY;
	StringKey EMPTY = StringKey.EMPTY;

	String getString();
}
