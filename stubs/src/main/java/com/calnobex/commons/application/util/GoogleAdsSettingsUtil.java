package com.calnobex.commons.application.util;

import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsSettings;

/** Stand-in for the maker's framework: turns a project's Google Ads settings into what the search volume source takes. */
public final class GoogleAdsSettingsUtil {
	private GoogleAdsSettingsUtil() {
	}

	public static GoogleAdsSettings copy(GoogleAdsSettings settings) {
		return settings == null ? null : settings.copy();
	}

	/** The collector's and the model's account are one class here. */
	public static com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings toModelMccAccount(com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings account) {
		return account;
	}

	public static GoogleAdsCollectorSettings toCollectorsSettings(GoogleAdsSettings settings) {
		return new GoogleAdsCollectorSettings(settings == null ? null : settings.getMccAccountSettings());
	}

	public static com.calnobex.commons.suggesters.keyword.api.settings.GoogleAdsSuggesterSettings toSuggesterSettings(GoogleAdsSettings settings) {
		return settings == null ? null : new com.calnobex.commons.suggesters.keyword.api.settings.GoogleAdsSuggesterSettings(settings.getCountries(), settings.getLanguageId());
	}
}
