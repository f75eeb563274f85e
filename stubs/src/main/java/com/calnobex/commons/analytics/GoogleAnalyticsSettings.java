package com.calnobex.commons.analytics;

import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester.AccountResponse;

import java.io.Serializable;

/** Stand-in for the maker's framework: a project's Google Analytics link (account and profile); no account can be connected here. */
public class GoogleAnalyticsSettings implements Serializable, com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings {
	private static final long serialVersionUID = 1L;
	private String account;
	private String profile;

	public static GoogleAnalyticsSettings convert(AccountResponse response) {
		GoogleAnalyticsSettings s = new GoogleAnalyticsSettings();
		s.account = response.getAccount();
		s.profile = response.getProfile();
		return s;
	}

	public String getAccount() {
		return account;
	}

	public String getProfile() {
		return profile;
	}

	/** No account can be connected here, so there is never a token. */
	@Override
	public String getAccessToken() {
		return null;
	}

	public String getLogin() {
		return account;
	}

	public boolean isSettingsFilled() {
		return account != null && profile != null;
	}
}
