package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;

/** Stand-in for the maker's framework: plain connection settings. */
public class ConnectionSettings implements IProxifiedConnectionSettings {
	private final HttpSettings httpSettings;

	public ConnectionSettings(HttpSettings httpSettings) {
		this.httpSettings = httpSettings;
	}

	public static IProxifiedConnectionSettings cloneWithNewHttpSettings(IProxifiedConnectionSettings settings, HttpSettings httpSettings) {
		return new ConnectionSettings(httpSettings);
	}

	public HttpSettings getHttpSettings() {
		return httpSettings;
	}
}
