package com.calnobex.commons.io.searchengine.keyword;

import com.calnobex.commons.io.searchengine.keyword.collectors.data.YandexSearchOperator;

/** Stand-in for the maker's framework: the Wordstat operator and account (older API; the service can't be reached here). */
public class YandexWordstatSettingsImpl {
	public YandexWordstatSettingsImpl(YandexSearchOperator operator, EmailPasswordSettingsImpl account) {
	}
}
