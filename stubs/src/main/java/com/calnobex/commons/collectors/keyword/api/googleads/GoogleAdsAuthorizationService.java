package com.calnobex.commons.collectors.keyword.api.googleads;

import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import jxbrowser.impl.JxBrowser;

import java.io.IOException;
import java.util.function.Consumer;

/** Stand-in for the maker's framework: signs in to Google Ads in a browser. Google Ads can't be reached here, so signing in always fails. */
public class GoogleAdsAuthorizationService {
	public GoogleAdsAuthorizationService(JxBrowser browser, SearchEngineManager captchaManager, SearchEngineManager loginManager, SearchEngineManager accountManager) {
	}

	public void authorize(GoogleAdsCollectorSettings settings, Consumer<String> log) throws IOException {
		log.accept("Google Ads can't be reached: " + settings.getEmail());
		throw new IOException("Google Ads sign-in can't be reached");
	}
}
