package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the advanced report template texts. */
public class AdvTemplateStringKey extends StringKey {
	private static final BundleStorage STORAGE = new BundleStorage("advtemplate");
	public static final AdvTemplateStringKey MENU_COMPANY_INFO = new AdvTemplateStringKey("menu.companyInfo");

	public AdvTemplateStringKey(String key) {
		super(STORAGE, key);
	}
}
