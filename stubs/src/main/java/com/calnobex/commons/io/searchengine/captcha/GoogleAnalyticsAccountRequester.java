package com.calnobex.commons.io.searchengine.captcha;

/** Stand-in for the maker's framework: asks the user to pick a Google Analytics account while a request runs (no service here asks). */
public interface GoogleAnalyticsAccountRequester {
	/** The account and profile the user picked. */
	class AccountResponse {
		private final String account;
		private final String profile;

		public AccountResponse(String account, String profile) {
			this.account = account;
			this.profile = profile;
		}

		public String getAccount() {
			return account;
		}

		public String getProfile() {
			return profile;
		}
	}
}
