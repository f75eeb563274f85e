package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.model.ranking.KeywordGapSuggesterSettings;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggesterSettings;

/** Stand-in for the maker's framework: the settings of every keyword suggestion source; the local sources need none of them. */
public class KeywordSuggesterSettingsImpl implements KeywordSuggesterSettings {
	private final GoogleSearchConsoleSuggesterSettings googleSearchConsoleSettings;
	private final SeoPowerSuiteSuggesterSettings seoPowerSuiteSuggesterSettings;
	private final ServerRequestInfo serverRequestInfo;
	private final TokenHolder spsTokenHolder;

	public KeywordSuggesterSettingsImpl(ISearchEngineSettings searchEngineSettings, GoogleAdsSuggesterSettings googleAdsSettings,
			YandexWordstatSuggesterSettings yandexWordstatSettings, GoogleAnalyticsSettings googleAnalyticsSettings,
			QuestionsSuggesterSettings questionsSettings, MisspelledSuggesterSettings misspelledSettings,
			GoogleSearchConsoleSuggesterSettings googleSearchConsoleSettings, RankingKeywordsSuggesterSettings rankingKeywordsSettings,
			TfIdfSuggesterSettingsImpl tfIdfSettings, AmazonSuggesterSettings amazonSettings, YoutubeSuggesterSettings youtubeSettings,
			SeoPowerSuiteSuggesterSettings seoPowerSuiteSuggesterSettings, KeywordGapSuggesterSettings keywordGapSettings,
			ServerRequestInfo serverRequestInfo, String languageId, String countryId, TokenHolder spsTokenHolder) {
		this.googleSearchConsoleSettings = googleSearchConsoleSettings;
		this.seoPowerSuiteSuggesterSettings = seoPowerSuiteSuggesterSettings;
		this.serverRequestInfo = serverRequestInfo;
		this.spsTokenHolder = spsTokenHolder;
	}

	public KeywordSuggesterSettingsImpl(ISearchEngineSettings searchEngineSettings, GoogleAdsSuggesterSettings googleAdsSettings, GoogleAnalyticsSettings googleAnalyticsSettings) {
		this(searchEngineSettings, googleAdsSettings, null, googleAnalyticsSettings, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	public GoogleSearchConsoleSuggesterSettings getGoogleSearchConsoleSettings() {
		return googleSearchConsoleSettings;
	}

	public SeoPowerSuiteSuggesterSettings getSeoPowerSuiteSuggesterSettings() {
		return seoPowerSuiteSuggesterSettings;
	}

	public ServerRequestInfo getServerRequestInfo() {
		return serverRequestInfo;
	}

	public TokenHolder getSpsTokenHolder() {
		return spsTokenHolder;
	}
}
