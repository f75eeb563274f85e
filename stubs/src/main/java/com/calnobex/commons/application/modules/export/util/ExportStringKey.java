package com.calnobex.commons.application.modules.export.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the export texts. */
public class ExportStringKey extends StringKey {
	private static final BundleStorage STORAGE = new BundleStorage("export");

	public ExportStringKey(String key) {
		super(STORAGE, key);
	}
}
