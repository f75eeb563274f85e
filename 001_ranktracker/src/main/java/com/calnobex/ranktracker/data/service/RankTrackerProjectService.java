/*
 * Declares what the rest of the application may ask of one open project: its identity and URLs,
 * chosen search engines and competitors, and workspaces for keyword suggesters, competitor
 * suggesters and top pages. It also takes scan and domain-factor results to store, and hands out
 * the per-area services for tracked keywords, research, SERP analysis and external data.
 * RankTrackerProjectServiceImpl implements it over a RankTrackerProject and builds most per-area
 * services on demand.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.factors.util.DomainAnalyzeResult;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.taskmanager.data.ProjectInfo;
import com.calnobex.commons.application.service.GoogleAnalyticsService;
import com.calnobex.commons.application.service.GoogleSearchConsoleService;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.service.SyncService;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.data.table.util.WorkspaceCreator;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.data.PageSessionsMap;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;

import java.util.Date;
import java.util.List;

/** The services of one open project: its keywords, research and settings. */
public interface RankTrackerProjectService extends ProjectService {

	ProjectInfo getProjectInfo();

	String getShortName();

	java.awt.Color getProjectColor();

	UnicodeURL getProjectUrl();

	List<UnicodeURL> getAlternateUrls();

	boolean isIgnoreWWW();

	/**
	 * In the shown implementation this is a copy of the project's list, so callers may change it
	 * without touching the project.
	 */
	List<SearchEngineType> getSearchEngines();

	List<SearchEngineType> getCustomSearchEngines();

	SearchEngineType getPopularityAnalyzerType();

	SearchEngineType getCompetitionSearchEngineType();

	CompetitionType getCompetitionType();

	CompetitionQueryType getCompetitionQueryType();

	List<SearchEngineFactorType<? extends Comparable>> getDomainSearchEngineFactors();

	List<? extends ICompetitor> getCompetitors();

	Profile getCustomerProfile();

	SearchEnginesAPIKeys getSearchEnginesAPIKeysSettings();

	IKeywordTrackingSettings getKeywordTrackingSettings();

	LexicalSimilarity getLexicalSimilarity();

	/**
	 * The shown implementation holds this value in the service rather than in the project, and it
	 * is LOW until set.
	 */
	void setLexicalSimilarity(LexicalSimilarity lexicalSimilarity);

	boolean isAddKeywordButtonPressed();

	/**
	 * Takes no argument: the flag can only be raised, and raising it publishes
	 * AddNewKeywordsButtonPressedEvent for the project.
	 */
	void setAddKeywordButtonPressed();

	/**
	 * Each result's positions are matched to the project URL and to each competitor URL; SERP
	 * history is stored only when recording it is enabled.
	 */
	void addScanResults(List<ScanKeywordResult> scanResults);

	void updateDomainFactors(DomainAnalyzeResult result);

	void updateCompetitorDomainFactors(ICompetitor competitor, DomainAnalyzeResult result);

	/**
	 * Builds the workspaces from the project's keywords with the creator and stores them in the
	 * project's keywords.
	 */
	void setTrackedKeywordWorkspaces(WorkspaceCreator creator);

	IWorkspace getSuggestersWorkspace(KeywordSuggestorType suggestorType);

	void setSuggestersWorkspace(KeywordSuggestorType suggestorType, WorkspaceCreator creator);

	/**
	 * Null until setCompetitorSuggesterWorkspace has been called for that type; unlike keyword
	 * suggester workspaces, these are kept by the service, not the project.
	 */
	IWorkspace getCompetitorSuggesterWorkspace(CompetitorSuggesterType suggesterType);

	void setCompetitorSuggesterWorkspace(CompetitorSuggesterType suggesterType, WorkspaceCreator creator);

	IWorkspace getTopPagesWorkspace();

	void setTopPagesWorkspace(WorkspaceCreator creator);

	/**
	 * Replaces the setting of every KeywordDataGroup with the factory's predefined one.
	 */
	void setDataGroupSettings(KeywordDataGroupPredefinedSettingsFactory factory);

	/**
	 * Read from the project itself, whereas getCompareAgainst reads the keywords' setting.
	 */
	ICompareAgainst getReportCompareAgainst();

	/** The comparison point the project's tables and summary use. */
	ICompareAgainst getCompareAgainst();

	BinaryFile getDomainThumbnail();

	PageSessionsMap getPageSessionsMap();

	IPopularityHistoryMap getDomainPopularityHistoryMap();

	TotalSessionsService getTotalSessionsService();

	Date getEntranceDate();

	/**
	 * This and the other service getters below return one instance per project service, created on
	 * first call; getTotalSessionsService builds a new one each time.
	 */
	TrackedKeywordService getTrackedKeywordsService();

	KeywordHistoryService getKeywordListService();

	FoundSuggestedKeywordService getFoundSuggestedKeywordService();

	KeywordCollectorService getKeywordCollectorService();

	KeywordResearchSettingsService getKeywordResearchSettingsService();

	CompetitorResearchService getCompetitorResearchSettingsService();

	SerpAnalysisService getSerpAnalysisService();

	GoogleAnalyticsService getGoogleAnalyticsService();

	GoogleSearchConsoleService getGoogleSearchConsoleService();

	PageSpeedService getPageSpeedService();

	SyncService getSyncService();
}
