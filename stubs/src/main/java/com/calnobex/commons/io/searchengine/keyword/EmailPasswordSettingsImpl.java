package com.calnobex.commons.io.searchengine.keyword;

/** Stand-in for the maker's framework: the e-mail and password of a service account (none if not given). */
public class EmailPasswordSettingsImpl {
	private final String email;
	private final String password;

	public EmailPasswordSettingsImpl() {
		this(null, null);
	}

	public EmailPasswordSettingsImpl(String email, String password) {
		this.email = email;
		this.password = password;
	}
}
