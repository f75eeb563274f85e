package com.calnobex.commons.io.pagereader.api;

/** Stand-in for the maker's framework: HTTP settings of page reading (the read time-out, ms). */
public class HttpSettings {
	private final int maxHttpReadTimeout;

	public HttpSettings(int maxHttpReadTimeout) {
		this.maxHttpReadTimeout = maxHttpReadTimeout;
	}

	public static HttpSettings cloneWithMaxHttpReadTimeout(HttpSettings settings, int maxHttpReadTimeout) {
		return new HttpSettings(maxHttpReadTimeout);
	}

	public int getMaxHttpReadTimeout() {
		return maxHttpReadTimeout;
	}
}
