/*
 * Gathers the keyword research settings of one project. The common country and language are kept
 * under their own keys in the project's research settings map. There is one settings service per
 * suggester, all built once when this object is made and returned as the same instances on every
 * call. Country and language updates store the value, mark the project modified, and publish a
 * CountryUpdatedEvent or a LanguageUpdatedEvent with the project id.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.CountryUpdatedEvent;
import com.calnobex.ranktracker.data.service.event.LanguageUpdatedEvent;

import java.util.Map;

/** The settings of the keyword research tools, kept in the project: the common country and language and each suggester's own. */
public class KeywordResearchSettingsService {
	private final RankTrackerProject project;
	private final EventPublisher eventPublisher;
	private final CommonKeywordResearchSettingsService commonSettingsService;
	private final RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService;
	private final KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService;
	private final GoogleAdsSuggesterSettingsService googleAdsSuggesterSettingsService;
	private final SeoPowerSuiteSuggesterSettingsService seoPowerSuiteSuggesterSettingsService;
	private final QuestionsSuggesterSettingsService questionsSettingsService;
	private final YandexWordstatSuggesterSettingsService yandexWordstatSuggesterSettingsService;
	/**
	 * Built at field initialization with no project, unlike the other services, which are built in
	 * the constructor over this project.
	 */
	private final MisspelledSuggesterSettingsService misspelledSettingsService = new MisspelledSuggesterSettingsService();

	public KeywordResearchSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		this.project = project;
		this.eventPublisher = eventPublisher;
		// The common and questions services get only the project, with no publisher; the rest
		// share the publisher too.
		commonSettingsService = new CommonKeywordResearchSettingsService(project);
		rankingKeywordsSuggesterSettingsService = new RankingKeywordsSuggesterSettingsService(project, eventPublisher);
		keywordGapSuggesterSettingsService = new KeywordGapSuggesterSettingsService(project, eventPublisher);
		googleAdsSuggesterSettingsService = new GoogleAdsSuggesterSettingsService(project, eventPublisher);
		seoPowerSuiteSuggesterSettingsService = new SeoPowerSuiteSuggesterSettingsService(project, eventPublisher);
		questionsSettingsService = new QuestionsSuggesterSettingsService(project);
		yandexWordstatSuggesterSettingsService = new YandexWordstatSuggesterSettingsService(project, eventPublisher);
	}

	private Map<String, Object> getSettings() {
		return project.getKeywords().getResearchSettings();
	}

	public String getCountryId() {
		// When no country has been stored, "us" is returned; nothing is written until
		// updateCountryId runs.
		return (String) getSettings().getOrDefault("countryId", "us");
	}

	public void updateCountryId(String countryId) {
		// Other services put their own keys in this same map, such as "googleAdsSourceType" and
		// "domainCompetitors.found", so key names must not collide.
		getSettings().put("countryId", countryId);
		project.setModified(true);
		eventPublisher.publish(new CountryUpdatedEvent(project.getProjectId()));
	}

	public String getLanguageId() {
		// Defaults to "en" while unset; this language is kept apart from the Google Ads
		// suggester's own language id.
		return (String) getSettings().getOrDefault("languageId", "en");
	}

	public void updateLanguageId(String languageId) {
		getSettings().put("languageId", languageId);
		project.setModified(true);
		eventPublisher.publish(new LanguageUpdatedEvent(project.getProjectId()));
	}

	public CommonKeywordResearchSettingsService getCommonSettingsService() {
		return commonSettingsService;
	}

	public RankingKeywordsSuggesterSettingsService getRankingKeywordsSuggesterSettingsService() {
		return rankingKeywordsSuggesterSettingsService;
	}

	public KeywordGapSuggesterSettingsService getKeywordGapSuggesterSettingsService() {
		return keywordGapSuggesterSettingsService;
	}

	public GoogleAdsSuggesterSettingsService getGoogleAdsSuggesterSettingsService() {
		return googleAdsSuggesterSettingsService;
	}

	public SeoPowerSuiteSuggesterSettingsService getSeoPowerSuiteSuggesterSettingsService() {
		return seoPowerSuiteSuggesterSettingsService;
	}

	public QuestionsSuggesterSettingsService getQuestionsSettingsService() {
		return questionsSettingsService;
	}

	public YandexWordstatSuggesterSettingsService getYandexWordstatSuggesterSettingsService() {
		return yandexWordstatSuggesterSettingsService;
	}

	public MisspelledSuggesterSettingsService getMisspelledSettingsService() {
		return misspelledSettingsService;
	}
}
