package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a wizard page header read from one string key. */
public class BundleWizardInfoHeaderViewStringKeySet implements WizardInfoHeaderViewStringKeySet {
	private final StringKey header;

	public BundleWizardInfoHeaderViewStringKeySet(Object owner, StringKey header) {
		this.header = header;
	}

	public BundleWizardInfoHeaderViewStringKeySet(StringKey header) {
		this.header = header;
	}

	@Override
	public StringKey getHeaderKey() {
		return header;
	}
}
