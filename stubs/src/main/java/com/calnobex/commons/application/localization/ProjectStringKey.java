package com.calnobex.commons.application.localization;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the framework's project texts. */
public class ProjectStringKey extends StringKey {
	private static final BundleStorage STORAGE = new BundleStorage("project");

	public ProjectStringKey(String key) {
		super(STORAGE, key);
	}
}
