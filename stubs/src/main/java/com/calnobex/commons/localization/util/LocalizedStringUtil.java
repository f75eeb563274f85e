package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: texts shown in place of a missing value. */
public class LocalizedStringUtil {
	public static final StringKey NA_STRING = new CommonsStringKey("n/a");
	public static final StringKey NONE_STRING = new CommonsStringKey("None");
	public static final StringKey NOT_DATA_STR = new CommonsStringKey("No data");
	public static final StringKey NOT_YET_CHECKED = new CommonsStringKey("Not yet checked");
}
