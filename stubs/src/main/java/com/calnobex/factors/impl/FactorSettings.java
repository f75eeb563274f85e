package com.calnobex.factors.impl;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.io.ApplicationServerRequestInfoFactory;
import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.data.googlepagespeed.PageSpeedSettings;

/** Stand-in for the maker's framework: the settings a factor update runs with; the data-service token holder is the one used. */
public class FactorSettings implements IFactorSettings {
	private final TokenHolder tokenHolder;
	private final CaptchaSettings captchaSettings;
	private final ISearchEngineSettings searchEngineSettings;

	public FactorSettings(CaptchaSettings captchaSettings, HumanEmulationSettings humanEmulationSettings, ISearchEngineSettings searchEngineSettings,
			GoogleAnalyticsSettings analyticsSettings, MozApiKeysSettings mozApiKeysSettings, ApplicationServerRequestInfoFactory serverRequestInfoFactory,
			TokenHolder tokenHolder, PageSpeedSettings pageSpeedSettings, boolean ignoreWWW) {
		this.tokenHolder = tokenHolder;
		this.captchaSettings = captchaSettings;
		this.searchEngineSettings = searchEngineSettings;
	}

	public FactorSettings(CaptchaSettings captchaSettings, HumanEmulationSettings humanEmulationSettings, ISearchEngineSettings searchEngineSettings,
			GoogleAnalyticsSettings analyticsSettings, MozApiKeysSettings mozApiKeysSettings, ApplicationServerRequestInfoFactory serverRequestInfoFactory,
			TokenHolder tokenHolder, boolean ignoreWWW) {
		this(captchaSettings, humanEmulationSettings, searchEngineSettings, analyticsSettings, mozApiKeysSettings, serverRequestInfoFactory, tokenHolder,
				null, ignoreWWW);
	}

	public TokenHolder getTokenHolder() {
		return tokenHolder;
	}

	public CaptchaSettings getCaptchaSettings() {
		return captchaSettings;
	}

	public ISearchEngineSettings getSearchEngineSettings() {
		return searchEngineSettings;
	}
}
