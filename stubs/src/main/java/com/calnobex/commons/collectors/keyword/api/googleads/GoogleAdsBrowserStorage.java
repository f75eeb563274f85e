package com.calnobex.commons.collectors.keyword.api.googleads;

import jxbrowser.impl.JxBrowser;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: one browser per Google Ads account signed in with. */
public final class GoogleAdsBrowserStorage {
	private static final GoogleAdsBrowserStorage INSTANCE = new GoogleAdsBrowserStorage();
	private final Map<String, JxBrowser> browsers = new HashMap<>();

	public static GoogleAdsBrowserStorage getInstance() {
		return INSTANCE;
	}

	public synchronized JxBrowser getBrowser(String email) {
		return browsers.computeIfAbsent(String.valueOf(email), e -> new JxBrowser());
	}

	public synchronized void clean() {
		browsers.values().forEach(JxBrowser::dispose);
		browsers.clear();
	}
}
