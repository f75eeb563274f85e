package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.KeywordCollectorTypeValueField;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.io.searchengine.keyword.collectors.data.YandexSearchOperator;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the maker's framework: a project's keyword data source. */
public class ProjectKeywordCollectorsSettings extends RecordBean {
	private static final KeywordCollectorTypeValueField<ProjectKeywordCollectorsSettings> TYPE =
			new KeywordCollectorTypeValueField<>(ProjectKeywordCollectorsSettings.class);
	private static final StringValueField<ProjectKeywordCollectorsSettings> COUNTRIES =
			new StringValueField<>("googleAdwordsCountries", ProjectKeywordCollectorsSettings.class, "");

	private static final StringValueField<ProjectKeywordCollectorsSettings> WORDSTAT_EMAIL =
			new StringValueField<>("wordstatEmail", ProjectKeywordCollectorsSettings.class, "");
	private static final StringValueField<ProjectKeywordCollectorsSettings> WORDSTAT_PASSWORD =
			new StringValueField<>("wordstatPassword", ProjectKeywordCollectorsSettings.class, "");
	private static final StringValueField<ProjectKeywordCollectorsSettings> WORDSTAT_OPERATOR =
			new StringValueField<>("wordstatSearchOperator", ProjectKeywordCollectorsSettings.class, YandexSearchOperator.NONE.name());

	private static final StringValueField<ProjectKeywordCollectorsSettings> SEARCH_VOLUME_FILTER =
			new StringValueField<>("searchVolumeFilterType", ProjectKeywordCollectorsSettings.class, SearchVolumeFilterType.LOCAL.name());

	private static final com.calnobex.commons.data.field.BooleanValueField<ProjectKeywordCollectorsSettings> USE_ANALYTICS_ACCOUNT =
			new com.calnobex.commons.data.field.BooleanValueField<>("useAnalyticsAccount", ProjectKeywordCollectorsSettings.class, false);
	private static final StringValueField<ProjectKeywordCollectorsSettings> ADWORDS_EMAIL =
			new StringValueField<>("adwordsEmail", ProjectKeywordCollectorsSettings.class, "");
	private static final StringValueField<ProjectKeywordCollectorsSettings> ADWORDS_PASSWORD =
			new StringValueField<>("adwordsPassword", ProjectKeywordCollectorsSettings.class, "");

	private static final StringValueField<ProjectKeywordCollectorsSettings> LANGUAGE =
			new StringValueField<>("googleAdwordsLanguage", ProjectKeywordCollectorsSettings.class, "en");

	/** Which monthly searches the Google keyword tool gives: in the chosen country or worldwide. */
	public enum SearchVolumeFilterType {
		LOCAL, GLOBAL
	}

	public ProjectKeywordCollectorsSettings(Record parent) {
		super(parent);
	}

	public KeywordCollectorType getKeywordCollectorType() {
		return get(TYPE);
	}

	public void setKeywordCollectorType(KeywordCollectorType type) {
		set(TYPE, type);
	}

	public List<String> getGoogleAdwordsCountries() {
		String c = get(COUNTRIES);
		return c.isEmpty() ? List.of() : Arrays.asList(c.split(","));
	}

	public void setGoogleAdwordsCountries(List<String> countries) {
		set(COUNTRIES, String.join(",", countries));
	}

	public String getWordstatEmail() {
		return get(WORDSTAT_EMAIL);
	}

	public void setWordstatEmail(String email) {
		set(WORDSTAT_EMAIL, email);
	}

	public String getWordstatPassword() {
		return get(WORDSTAT_PASSWORD);
	}

	public void setWordstatPassword(String password) {
		set(WORDSTAT_PASSWORD, password);
	}

	public YandexSearchOperator getWordstatSearchOperator() {
		return YandexSearchOperator.valueOf(get(WORDSTAT_OPERATOR));
	}

	public void setWordstatSearchOperator(YandexSearchOperator operator) {
		set(WORDSTAT_OPERATOR, operator.name());
	}

	public SearchVolumeFilterType getSearchVolumeFilterType() {
		return SearchVolumeFilterType.valueOf(get(SEARCH_VOLUME_FILTER));
	}

	public void setSearchVolumeFilterType(SearchVolumeFilterType type) {
		set(SEARCH_VOLUME_FILTER, type.name());
	}

	/** The public (external) tool gives worldwide figures only; searches in a country need the account's tool. */
	public static boolean isUseExternalGoogleAdWordsTool(List<String> countries, SearchVolumeFilterType type) {
		return type == SearchVolumeFilterType.GLOBAL || countries.stream().allMatch(c -> c == null || c.isEmpty());
	}

	/** Suggestions for keywords come from the public (external) tool; a page's suggestions need the account's tool. */
	public static boolean isUseExternalGoogleAdWordsToolForSuggest(List<String> suggestors) {
		return !suggestors.contains(com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList.GOOGLE_ADWORDS_PAGE_SUGGESTOR_TYPE.getType());
	}

	public String getGoogleAdwordsLanguage() {
		return get(LANGUAGE);
	}

	/** Whether the Google Ads account is the analytics one. */
	public boolean isUseAnalyticsAccount() {
		return get(USE_ANALYTICS_ACCOUNT);
	}

	public void setUseAnalyticsAccount(boolean use) {
		set(USE_ANALYTICS_ACCOUNT, use);
	}

	public String getAdwordsEmail() {
		return get(ADWORDS_EMAIL);
	}

	public void setAdwordsEmail(String email) {
		set(ADWORDS_EMAIL, email);
	}

	public String getAdwordsPassword() {
		return get(ADWORDS_PASSWORD);
	}

	public void setAdwordsPassword(String password) {
		set(ADWORDS_PASSWORD, password);
	}
}
