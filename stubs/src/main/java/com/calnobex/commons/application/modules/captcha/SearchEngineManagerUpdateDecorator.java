package com.calnobex.commons.application.modules.captcha;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester.EmailPasswordPair;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester.RequestCredentialsAccountType;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester.AccountResponse;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;

/**
 * Stand-in for the maker's framework: passes request questions to the manager it wraps and hands what the user answers to the
 * registered updaters. No service reachable here asks anything, so the updaters are never called.
 */
public class SearchEngineManagerUpdateDecorator implements SearchEngineManager {
	/** Writes an answer back into the settings. */
	public interface Updater<T> {
		void update(T answer) throws InterruptedException;
	}

	public SearchEngineManagerUpdateDecorator(SearchEngineManager manager) {
	}

	public void putEmailAndPasswordUpdater(RequestCredentialsAccountType type, Updater<EmailPasswordPair> updater) {
	}

	public void setGoogleAdwordsMccAccountUpdater(Updater<GoogleAdsMccAccountSettings> updater) {
	}

	public void setGoogleSearchConsoleAuthorizationUpdater(Updater<GoogleSearchConsoleApiSettings> updater) {
	}

	public void setGoogleAnalyticsAccountUpdater(Updater<AccountResponse> updater) {
	}

	public void setPageSpeedKeySettingsUpdater(Updater<Object> updater) {
	}
}
