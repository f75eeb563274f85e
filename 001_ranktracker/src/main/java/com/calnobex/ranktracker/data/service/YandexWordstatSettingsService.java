/*
 * Keeps the project's Yandex Wordstat login as a settings value through ProjectSettingsService.
 * The default has neither account nor password. updateYandexAccountSettings replaces both together
 * and passes a YandexWordstatAccountUpdatedEvent along. The settings class stores the account in
 * the email slot of EmailPasswordPair and reads it back from there.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester.EmailPasswordPair;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.YandexWordstatAccountUpdatedEvent;

/** The Yandex Wordstat account the project's keyword data comes from (none until connected). */
public class YandexWordstatSettingsService extends ProjectSettingsService<YandexWordstatSettingsService.YandexWordstatSettings> {
	public YandexWordstatSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "yandexWordstatSettings");
	}

	@Override
	protected YandexWordstatSettings createDefault() {
		// Null account and password: not connected, so isUseForNumberOfSearches is false.
		return new YandexWordstatSettings(null, null);
	}

	public YandexWordstatSettings getYandexWordstatSettings() {
		return get();
	}

	public void updateYandexAccountSettings(String account, String password) {
		put(new YandexWordstatSettings(account, password), new YandexWordstatAccountUpdatedEvent(project.getProjectId()));
	}

	public static class YandexWordstatSettings extends EmailPasswordPair {
		private static final long serialVersionUID = 1L;

		/**
		 * Package-private, so settings values are only built inside this package.
		 */
		YandexWordstatSettings(String account, String password) {
			super(account, password);
		}

		public String getAccount() {
			// The account name is held in the inherited email field.
			return getEmail();
		}

		/** Wordstat gives the numbers of searches once an account is connected. */
		public boolean isUseForNumberOfSearches() {
			// Only the account is checked; a null password still counts as connected.
			return getAccount() != null;
		}
	}
}
