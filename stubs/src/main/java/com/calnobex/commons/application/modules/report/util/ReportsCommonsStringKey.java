package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the common report texts. */
public class ReportsCommonsStringKey extends StringKey {
	private static final BundleStorage STORAGE = new BundleStorage("reports");

	public ReportsCommonsStringKey(String key) {
		super(STORAGE, key);
	}
}
