package com.calnobex.commons.collectors.keyword.api.settings;

import com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings;

/** Stand-in for the maker's framework: the Google Ads sign-in of an account. */
public class GoogleAdsCollectorSettingsImpl extends GoogleAdsCollectorSettings {
	public GoogleAdsCollectorSettingsImpl(GoogleAdsMccAccountSettings mccAccount, String email) {
		super(mccAccount, email);
	}
}
