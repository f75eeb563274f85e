package com.calnobex.commons.collectors.keyword.api.settings;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;

/** Stand-in for the maker's framework: the settings of every search volume source; Google Ads and Yandex can't be connected, so only the token is kept. */
public class KeywordCollectorsSettingsImpl implements KeywordCollectorsSettings {
	private final TokenHolder spsTokenHolder;

	public KeywordCollectorsSettingsImpl(GoogleAdsCollectorSettings googleAdsSettings, YandexWordstatCollectorSettings yandexWordstatSettings,
			SeoPowerSuiteCollectorSettings seoPowerSuiteSettings, ServerRequestInfo serverRequestInfo, TokenHolder spsTokenHolder) {
		this.spsTokenHolder = spsTokenHolder;
	}

	public TokenHolder getSpsTokenHolder() {
		return spsTokenHolder;
	}
}
