package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.collectors.keyword.api.settings.YandexWordstatCollectorSettings;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester.EmailPasswordPair;

/** Stand-in for the maker's framework: turns a project's Yandex Wordstat sign-in (e-mail and password) into what the source takes. */
public final class YandexWordstatSettingsMapper {
	private YandexWordstatSettingsMapper() {
	}

	public static YandexWordstatCollectorSettings toIoSettings(EmailPasswordPair account) {
		return account == null ? null : new YandexWordstatCollectorSettings(account.getEmail(), account.getPassword());
	}
}
