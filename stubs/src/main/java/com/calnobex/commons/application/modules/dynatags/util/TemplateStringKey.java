package com.calnobex.commons.application.modules.dynatags.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the template texts. */
public class TemplateStringKey extends StringKey {
	private static final BundleStorage STORAGE = new BundleStorage("template");

	public TemplateStringKey(String key) {
		super(STORAGE, key);
	}
}
