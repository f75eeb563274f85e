package com.calnobex.commons.model.googleadwords;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** Stand-in for the maker's framework: a project's Google Ads settings (sign-in, countries, language, forecast or planner). */
public class GoogleAdsSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private GoogleAdsAccountSettings accountSettings;
	private GoogleAdsMccAccountSettings mccAccountSettings;
	private List<String> countries;
	private String languageId;
	private boolean forecast;

	public static GoogleAdsSettings createDefault() {
		GoogleAdsSettings s = new GoogleAdsSettings();
		s.countries = List.of("us");
		s.languageId = "en";
		return s;
	}

	public GoogleAdsSettings copy() {
		GoogleAdsSettings s = new GoogleAdsSettings();
		s.accountSettings = accountSettings;
		s.mccAccountSettings = mccAccountSettings;
		s.countries = countries;
		s.languageId = languageId;
		s.forecast = forecast;
		return s;
	}

	public GoogleAdsAccountSettings getAccountSettings() {
		return accountSettings;
	}

	public void setAccountSettings(GoogleAdsAccountSettings accountSettings) {
		this.accountSettings = accountSettings;
	}

	public GoogleAdsMccAccountSettings getMccAccountSettings() {
		return mccAccountSettings;
	}

	public void setMccAccountSettings(GoogleAdsMccAccountSettings mccAccountSettings) {
		this.mccAccountSettings = mccAccountSettings;
	}

	public List<String> getCountries() {
		return countries;
	}

	public void setCountries(List<String> countries) {
		this.countries = countries;
	}

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public boolean isForecast() {
		return forecast;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GoogleAdsSettings s && forecast == s.forecast && Objects.equals(accountSettings, s.accountSettings)
				&& Objects.equals(mccAccountSettings, s.mccAccountSettings) && Objects.equals(countries, s.countries) && Objects.equals(languageId, s.languageId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(accountSettings, countries, languageId);
	}
}
