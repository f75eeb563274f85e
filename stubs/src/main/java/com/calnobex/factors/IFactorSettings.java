package com.calnobex.factors;

import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;

/** Stand-in for the maker's framework: what a factor update needs to reach the factor sources. */
public interface IFactorSettings {
	TokenHolder getTokenHolder();

	CaptchaSettings getCaptchaSettings();

	ISearchEngineSettings getSearchEngineSettings();
}
