package com.calnobex.commons.collectors.keyword.api.settings;

import com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings;

import java.util.List;

/** Stand-in for the maker's framework: the Google Ads sign-in search volumes are asked with (no account can be connected here). */
public class GoogleAdsCollectorSettings {
	private final GoogleAdsMccAccountSettings mccAccount;
	private final String email;

	public GoogleAdsCollectorSettings(GoogleAdsMccAccountSettings mccAccount) {
		this(mccAccount, null);
	}

	public GoogleAdsCollectorSettings(GoogleAdsMccAccountSettings mccAccount, String email) {
		this.mccAccount = mccAccount;
		this.email = email;
	}

	/** The account signed in with, or null. */
	public String getEmail() {
		return email;
	}

	public static List<String> getSupportedLanguageIds() {
		return List.of("en", "de", "fr", "es", "it", "nl", "pt", "ru", "ja");
	}

	public static List<String> getSupportedCountryIds() {
		return List.of("us", "gb", "ca", "au", "de", "fr", "es", "it", "nl", "br", "in", "jp");
	}

	public GoogleAdsMccAccountSettings getMccAccount() {
		return mccAccount;
	}
}
