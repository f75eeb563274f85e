package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;

import java.net.Proxy;

/** Stand-in for the maker's framework: connection settings (HTTP settings and the proxy set in the preferences). */
public class ConnectionSettings implements IProxifiedConnectionSettings {
	private final HttpSettings httpSettings;
	private final Proxy proxy;

	public ConnectionSettings(HttpSettings httpSettings) {
		this(httpSettings, Proxy.NO_PROXY);
	}

	public ConnectionSettings(HttpSettings httpSettings, Proxy proxy) {
		this.httpSettings = httpSettings;
		this.proxy = proxy;
	}

	public static IProxifiedConnectionSettings cloneWithNewHttpSettings(IProxifiedConnectionSettings settings, HttpSettings httpSettings) {
		return new ConnectionSettings(httpSettings, settings.getProxy());
	}

	public HttpSettings getHttpSettings() {
		return httpSettings;
	}

	@Override
	public Proxy getProxy() {
		return proxy;
	}
}
