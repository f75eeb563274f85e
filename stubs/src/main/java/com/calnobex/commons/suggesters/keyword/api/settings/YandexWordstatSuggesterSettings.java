package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.searchengine.api.data.yandexregion.YandexAdvancedRegion;

/** Stand-in for the maker's framework: the region Yandex Wordstat suggestions are asked for. */
public class YandexWordstatSuggesterSettings {
	private final YandexAdvancedRegion yandexRegion;

	public YandexWordstatSuggesterSettings(YandexAdvancedRegion yandexRegion) {
		this.yandexRegion = yandexRegion;
	}

	public YandexAdvancedRegion getYandexRegion() {
		return yandexRegion;
	}
}
