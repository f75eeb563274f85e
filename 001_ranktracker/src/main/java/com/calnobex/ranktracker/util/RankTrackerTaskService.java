/*
 * Declares the calls that start the program's background work: rank checks, keyword data group
 * updates, domain strength and thumbnail, keyword, competitor and top page research, SEO/PPC and
 * difficulty updates for research results and keyword lists, search console metrics and SERP
 * analysis. Most methods take the project service of the project to work on; the two scheduler
 * methods take a project location and schedule settings instead. The default methods only supply
 * flags and forward to the full abstract ones, so implementations provide only those.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.contextmanager.ProjectContextManager;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

/**
 * Starts the program's background tasks.
 */
public interface RankTrackerTaskService {

	/**
	 * The full form: the two overloads below fix showNotification to true and choose
	 * firstRankTracking; viewAction is passed through unchanged.
	 */
	void addCheckRankingsTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes,
			boolean showNotification, Runnable viewAction, boolean firstRankTracking);

	/**
	 * An ordinary check: notification on, not a first rank tracking.
	 */
	default void addCheckRankingsTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes,
			Runnable viewAction) {
		addCheckRankingsTask(projectService, keywords, searchEngineTypes, true, viewAction, false);
	}

	/** The first check of a new project's keywords. */
	default void addNewProjectCheckRankingsTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords,
			List<SearchEngineType> searchEngineTypes, Runnable viewAction) {
		// Same as above but with firstRankTracking true.
		addCheckRankingsTask(projectService, keywords, searchEngineTypes, true, viewAction, true);
	}

	/**
	 * The schedule settings travel with the task; there is no viewAction or notification flag
	 * here.
	 */
	void addCheckRankingsSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings scheduledTaskSettings);

	/**
	 * Takes the data group settings repository and the groups to update as well as the keywords.
	 */
	void addUpdateKeywordDataGroupTask(RankTrackerProjectService projectService, DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository,
			Collection<KeywordDataGroup> keywordDataGroups, List<ITrackedKeyword> keywords);

	/**
	 * Unlike the organic traffic and SEO/PPC updates, this one also takes the search engines.
	 */
	void addUpdateKeywordDifficultyDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes);

	void addUpdateOrganicTrafficDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords);

	void addUpdateSeoPpcDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords);

	void addUpdateKeywordDataGroupSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings scheduledTaskSettings,
			DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository, Collection<KeywordDataGroup> keywordDataGroups);

	/**
	 * Takes the common ProjectService type, not the Rank Tracker one, like the thumbnail task.
	 */
	void addDomainStrengthTask(ProjectService projectService);

	/** Gets the picture of the project's site that reports show. */
	void addDomainThumbnailTask(ProjectService projectService);

	/**
	 * The task id is handed to taskIdConsumer; firstKeywordResearch is the flag the overload below
	 * sets to false.
	 */
	void addSuggestKeywordsTask(RankTrackerProjectService projectService, KeywordSuggestorType keywordSuggesterType, KeywordCollectorType keywordCollectorType,
			KeywordResearchType keywordResearchType, List<String> kws, Consumer<TaskId> taskIdConsumer, boolean firstKeywordResearch);

	default void addSuggestKeywordsTask(RankTrackerProjectService projectService, KeywordSuggestorType keywordSuggesterType, KeywordCollectorType keywordCollectorType,
			KeywordResearchType keywordResearchType, List<String> kws, Consumer<TaskId> taskIdConsumer) {
		// Ordinary research: firstKeywordResearch false.
		addSuggestKeywordsTask(projectService, keywordSuggesterType, keywordCollectorType, keywordResearchType, kws, taskIdConsumer, false);
	}

	/**
	 * Competitor and top page research report their task ids through the consumer, like keyword
	 * research.
	 */
	void addSuggestCompetitorsTask(RankTrackerProjectService projectService, CompetitorResearchType competitorResearchType,
			CompetitorSuggesterType competitorSuggesterType, List<String> queries, Consumer<TaskId> taskIdConsumer);

	void addSuggestTopPagesTask(RankTrackerProjectService projectService, CompetitorResearchType competitorResearchType, UnicodeURL targetUrl,
			Consumer<TaskId> taskIdConsumer);

	/**
	 * Research results and keyword list entries get SEO/PPC and difficulty updates through four
	 * separate methods; the difficulty ones take one search engine.
	 */
	void addUpdateKeywordResearchSeoAndPpcTask(RankTrackerProjectService projectService, KeywordResearchType keywordResearchType,
			List<FoundSuggestedKeyword> foundSuggestedKeywords);

	void addUpdateKeywordResearchKeywordDifficultyTask(RankTrackerProjectService projectService, KeywordResearchType keywordResearchType,
			SearchEngineType searchEngineType, List<FoundSuggestedKeyword> suggestedKeywords);

	void addUpdateKeywordListSeoAndPpcTask(RankTrackerProjectService projectService, List<HistoricalKeyword> historyKeywords);

	void addUpdateKeywordListKeywordDifficultyTask(RankTrackerProjectService projectService, SearchEngineType searchEngineType,
			List<HistoricalKeyword> historyKeywords);

	/**
	 * Takes plain keyword strings and a source type, while the data group form below takes tracked
	 * keywords.
	 */
	void addUpdateSearchConsoleMetricsTask(RankTrackerProjectService projectService, List<String> keywords, SearchConsoleTaskSourceType sourceType);

	void addUpdateSearchConsoleMetricsDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords);

	/**
	 * Works on a single keyword and engine, with the context manager passed in and the task id
	 * reported to the consumer.
	 */
	void addSerpAnalysisTask(String keyword, SearchEngineType searchEngineType, RankTrackerProjectService projectService,
			ProjectContextManager projectContextManager, Consumer<TaskId> taskIdConsumer);
}
