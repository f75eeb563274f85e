package com.calnobex.commons.model.searchconsole;

import com.calnobex.commons.util.StringUtil;

import java.io.Serializable;

/** Stand-in for the maker's framework: a project's Search Console link (sign-in tokens, site and scope); no account can be connected here. */
public class GoogleSearchConsoleApiSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String accessToken;
	private final String refreshToken;
	private final String clientId;
	private final String clientSecret;
	private final String website;
	private final GoogleSearchConsoleScope scope;
	private final String exactUrl;
	private final String urlContains;

	public GoogleSearchConsoleApiSettings(String accessToken, String refreshToken, String clientId, String clientSecret, String website,
			GoogleSearchConsoleScope scope, String exactUrl, String urlContains) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.website = website;
		this.scope = scope;
		this.exactUrl = exactUrl;
		this.urlContains = urlContains;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public String getWebsite() {
		return website;
	}

	public GoogleSearchConsoleScope getScope() {
		return scope;
	}

	public String getExactUrl() {
		return exactUrl;
	}

	public String getUrlContains() {
		return urlContains;
	}

	public boolean isEmpty() {
		return StringUtil.isEmpty(website);
	}
}
