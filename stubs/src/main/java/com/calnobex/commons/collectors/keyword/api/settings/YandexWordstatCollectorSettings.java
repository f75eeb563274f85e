package com.calnobex.commons.collectors.keyword.api.settings;

/** Stand-in for the maker's framework: the Yandex Wordstat sign-in (no account can be connected here). */
public class YandexWordstatCollectorSettings {
	public YandexWordstatCollectorSettings(String email, String password) {
	}
}
