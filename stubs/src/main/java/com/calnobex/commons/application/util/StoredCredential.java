package com.calnobex.commons.application.util;

/** Stand-in for the maker's framework: the client id and secret an account is signed in with. */
public class StoredCredential {
	private final String clientId;
	private final String clientSecret;

	public StoredCredential(String clientId, String clientSecret) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}
}
