package com.calnobex.commons.application.modules.oauth;

/** Stand-in for the maker's framework: the tokens of a signed-in account (none can be had here: sign-in can't connect). */
public class Credential {
	private final String accessToken;
	private final String refreshToken;
	private final Long expirationTime;

	public Credential(String accessToken, String refreshToken, Long expirationTime) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.expirationTime = expirationTime;
	}
}
