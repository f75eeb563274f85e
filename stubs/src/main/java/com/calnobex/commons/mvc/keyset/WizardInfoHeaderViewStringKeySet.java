package com.calnobex.commons.mvc.keyset;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: the texts of a wizard page's header. */
public interface WizardInfoHeaderViewStringKeySet {
	StringKey getHeaderKey();
}
