/*
 * Turns user actions and scheduler entries of a rank-tracking project into background tasks. Each
 * add method builds an operation from the project's settings and attaches task info, locks, a
 * result consumer, a run-again action and a view action. It then hands the task to the inherited
 * machinery through createTask(...).run(this), createScheduledTask(...).run(this) or
 * addTaskWithLock. Many of the search-based operations share one construction chain:
 * createSearchEngineManager and createSearchEngineSettings feed a
 * CompositeSearchEngineResultProvider, which then feeds position analyzers, difficulty checks or
 * SERP analysis. Scheduled variants get their project only at run time, so they pass functions
 * that rebuild a RankTrackerProjectServiceImpl from that project. Locks are derived per project
 * from keywords, search engines, data-group settings, research type or console source, and are
 * registered together with the task.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.blockermanager.DataGroupSettingsTaskLock;
import com.calnobex.commons.application.modules.blockermanager.DataGroupTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.captcha.SearchEngineManagerUpdateDecorator;
import com.calnobex.commons.application.modules.captcha.notif.CommonCaptchaNotificationFactory;
import com.calnobex.commons.application.modules.contextmanager.ProjectContextManager;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.googlesearchconsole.GoogleSearchConsoleUtil;
import com.calnobex.commons.application.modules.io.ApplicationServerRequestInfoFactory;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.data.YandexWordstatSettingsMapper;
import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;
import com.calnobex.commons.application.modules.oauth.Credential;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.scheduler.alerts.AlertEventManager;
import com.calnobex.commons.application.modules.spstrial.TrialLimitReachedNotifier;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.StatisticSearchEngineManagerDecorator;
import com.calnobex.commons.application.modules.taskmanager.data.CommonTaskType;
import com.calnobex.commons.application.modules.taskmanager.data.ExecuteWithCommonTask;
import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.NeedApplyMode;
import com.calnobex.commons.application.modules.taskmanager.data.ProjectInfo;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.service.ApplicationParametersLivePlanProvider;
import com.calnobex.commons.application.service.CaptchaSettingsService;
import com.calnobex.commons.application.service.CommonTaskServiceImpl;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.util.GoogleAdsSettingsUtil;
import com.calnobex.commons.application.util.KeywordGapSuggesterSettingsUtil;
import com.calnobex.commons.application.util.RankingKeywordsSuggesterSettingsUtil;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettingsImpl;
import com.calnobex.commons.collectors.keyword.api.settings.SeoPowerSuiteCollectorSettings;
import com.calnobex.commons.collectors.keyword.api.settings.SeoPowerSuiteCollectorSettingsImpl;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.model.SearchSafetySettings;
import com.calnobex.commons.model.competitorresearch.TopPagesSuggesterSettings;
import com.calnobex.commons.model.competitorresearch.TopicCompetitorsSuggesterSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsAccountSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.model.scheduler.alerts.entity.emails.AlertEmailSetting;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.commons.suggesters.competitor.api.settings.CompetitorSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.api.settings.DomainSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.api.settings.TopicSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.AmazonSuggesterSettingsImpl;
import com.calnobex.commons.suggesters.keyword.api.settings.KeywordSuggesterSettingsImpl;
import com.calnobex.commons.suggesters.keyword.api.settings.TfIdfSuggesterSettingsImpl;
import com.calnobex.commons.suggesters.keyword.api.settings.YoutubeSuggesterSettingsImpl;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedSettings;
import com.calnobex.factors.impl.FactorSettings;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.factors.UpdateProjectAndCompetitorsDomainFactorsCompositeOperation;
import com.calnobex.ranktracker.controllers.factors.UpdateProjectAndCompetitorsDomainFactorsOperationConsumer;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.SerpAnalysisResult;
import com.calnobex.ranktracker.data.api.ICommonKeywordResearchSettings;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.CommonKeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.CompetitorResearchService;
import com.calnobex.ranktracker.data.service.DomainCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.KeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerApplicationParametersService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectServiceImpl;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;
import com.calnobex.ranktracker.data.service.TopPagesSuggesterService;
import com.calnobex.ranktracker.data.service.TopicCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.service.YandexWordstatSettingsService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTabController;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchSettingsUtil;
import com.calnobex.ranktracker.modules.datagroup.data.KeywordsUpdateDataGroupsCompositeOperation;
import com.calnobex.ranktracker.modules.datagroup.data.KeywordsUpdateDataGroupsOperationStatistic;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListModulePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterUtils;
import com.calnobex.ranktracker.modules.newserpanalysis.SerpAnalysisModuleCardController;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SeoPPCSettings;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisCompetitionResultConsumer;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisCompositeOperation;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisOperationSettings;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisPageSpeedResultConsumer;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisResultConsumer;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisSeoPPCResultConsumer;
import com.calnobex.ranktracker.modules.notifmanager.RTCaptchaNotificationFactory;
import com.calnobex.ranktracker.modules.onboarding.RankTrackerOnBoardingManager;
import com.calnobex.ranktracker.modules.scheduler.alerts.analyser.RankTrackerAlertAnalyserConsumer;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.targetkeywords.controller.TargetKeywordsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;
import com.calnobex.ranktracker.tasklock.CompetitorResearchTaskLock;
import com.calnobex.ranktracker.tasklock.DataGroupKeywordTaskLock;
import com.calnobex.ranktracker.tasklock.KeywordResearchTaskLock;
import com.calnobex.ranktracker.tasklock.KeywordTaskLock;
import com.calnobex.ranktracker.tasklock.SearchConsoleTaskLock;
import com.calnobex.ranktracker.tasklock.SearchEngineKeywordTaskLock;
import com.calnobex.ranktracker.tasklock.SearchEngineTaskLock;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rank Tracker task service: it adds the rank-tracking, keyword-research, competitor-research,
 * data-group, search console and SERP-analysis tasks on top of the common task service. It reads
 * settings both from the Rank Tracker parameters service kept here and from the inherited
 * parametersService. Every result consumer writes back into the RankTrackerProjectService passed
 * in, or into one built from the scheduled project.
 */
public class RankTrackerTaskServiceImpl extends CommonTaskServiceImpl<RankTrackerProject> implements RankTrackerTaskService {

    /**
     * Rank Tracker parameters service taken from the controller at construction. It supplies the
     * search safety settings, the SPS token store for collector and suggester settings, the
     * captcha settings used by keyword suggestion, and the live plan provider wrapper built for
     * search result providers.
     */
    private final RankTrackerApplicationParametersService applicationParametersService;
    /**
     * Kept as the concrete Rank Tracker controller so that Rank Tracker-only members can be called
     * without casts: getStatisticManager, getOnBoardingManager, getAlertEventManager,
     * getDomainStrengthModuleClass and project/controller activation with paths.
     */
    private final RankTrackerApplicationController applicationController;

    /**
     * The superclass receives the same controller first, so inherited members such as
     * parametersService and lockManager come from the base constructor; this constructor only adds
     * the two Rank Tracker-specific references.
     */
    public RankTrackerTaskServiceImpl(RankTrackerApplicationController applicationController) {
        super(applicationController);
        this.applicationParametersService = applicationController.getParametersService();
        this.applicationController = applicationController;
    }

    /**
     * Collector settings for SEO/PPC data. They combine the project's Google Ads settings
     * converted for collectors, the Yandex Wordstat settings mapped to IO form, and the country id
     * saved in the project's SeoPowerSuite settings. They also carry the server request info and a
     * thread-safe wrapper around the shared SPS token holder. The SERP-analysis path uses
     * createSerpAnalysisCollectorSettings instead, which takes the country from the project URL.
     */
    @NotNull
    private KeywordCollectorsSettings createKeywordCollectorsSettings(RankTrackerProjectService projectService) {
        KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();

        // A fresh ThreadSafeTokenHolder wraps the token store's SPS holder on each call, so every
        // settings object gets its own wrapper around the same underlying holder.
        return new KeywordCollectorsSettingsImpl(
                GoogleAdsSettingsUtil.toCollectorsSettings(keywordCollectorService.getGoogleAdsSettingsService().getGoogleAdsSettings()),
                YandexWordstatSettingsMapper.toIoSettings(keywordCollectorService.getYandexWordstatSettingsService().getYandexWordstatSettings()),
                new SeoPowerSuiteCollectorSettingsImpl(keywordCollectorService.getSeoPowerSuiteSettingsService().getSeoPowerSuiteSettings().getCountryId()),
                applicationController.getServerRequestInfo(),
                new ThreadSafeTokenHolder(applicationParametersService.getTokenStoreService().getSpsTokenHolder())
        );
    }

    /**
     * One settings bundle covers every keyword suggester the operation may pick. The search engine
     * settings are built fresh through createSearchEngineSettings. Each suggester's stored
     * settings are read from the project's keyword research settings service, and the Google
     * Analytics and Search Console settings come from the project itself. The research language id
     * is read three times: for the Amazon and YouTube suggesters and as the bundle's own language.
     */
    private KeywordSuggesterSettings createKeywordSuggestorsSettings(RankTrackerProjectService projectService) {
        KeywordResearchSettingsService keywordResearchSettingsService = projectService.getKeywordResearchSettingsService();
        // Argument order follows the KeywordSuggesterSettingsImpl constructor. The TF-IDF
        // suggester gets the project's full search engine list, while the ranking-keywords and
        // keyword-gap settings pass through util converters from the model form to the IO form.
        return new KeywordSuggesterSettingsImpl(
                createSearchEngineSettings(projectService),
                keywordResearchSettingsService.getGoogleAdsSuggesterSettingsService().getGoogleAdsSuggesterSettings(),
                keywordResearchSettingsService.getYandexWordstatSuggesterSettingsService().getYandexWordstatSuggesterSettings(),
                projectService.getGoogleAnalyticsService().getGoogleAnalyticsSettings(),
                keywordResearchSettingsService.getQuestionsSettingsService().getQuestionsSettings(),
                keywordResearchSettingsService.getMisspelledSettingsService().getMisspelledSuggesterSettings(),
                GoogleSearchConsoleUtil.convert(projectService.getGoogleSearchConsoleService().getGoogleSearchConsoleSettings()),
                RankingKeywordsSuggesterSettingsUtil.fromModelToIO(keywordResearchSettingsService.getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings()),
                new TfIdfSuggesterSettingsImpl(projectService.getSearchEngines()),
                new AmazonSuggesterSettingsImpl(keywordResearchSettingsService.getLanguageId()),
                new YoutubeSuggesterSettingsImpl(keywordResearchSettingsService.getLanguageId()),
                keywordResearchSettingsService.getSeoPowerSuiteSuggesterSettingsService().getSeoPowerSuiteSuggesterSettings(),
                KeywordGapSuggesterSettingsUtil.fromModelToIO(keywordResearchSettingsService.getKeywordGapSuggesterSettingsService().getKeywordGapSuggesterSettings()),
                applicationController.getServerRequestInfo(),
                keywordResearchSettingsService.getLanguageId(),
                keywordResearchSettingsService.getCountryId(),
                new ThreadSafeTokenHolder(applicationParametersService.getTokenStoreService().getSpsTokenHolder())
        );
    }

    /**
     * Builds the search engine manager used while querying engines. A notification manager for
     * this project, created with the Rank Tracker captcha notification factory, is wrapped in an
     * update decorator. Each updater registered on it writes credentials or keys that the user
     * supplies during a request back into this project's services, so the next task starts with
     * them already stored.
     */
    @NotNull
    private SearchEngineManager createSearchEngineManager(RankTrackerProjectService projectService) {
        // The notification manager is the inner layer; the returned object is the decorator, so
        // callers never hold the bare notification manager.
        SearchEngineManager notificationSearchEngineManager = createNotificationSearchEngineManager(RTCaptchaNotificationFactory.getInstance(),
                projectService.getProjectId());
        SearchEngineManagerUpdateDecorator updateDecorator = new SearchEngineManagerUpdateDecorator(notificationSearchEngineManager);

        // Google Ads credentials entered on request are saved as a new account settings object,
        // replacing whatever account the project held.
        updateDecorator.putEmailAndPasswordUpdater(EmailAndPasswordRequester.RequestCredentialsAccountType.GOOGLE_ADWORDS, (emailPasswordPair -> {
            GoogleAdsSettingsService service = projectService.getKeywordCollectorService().getGoogleAdsSettingsService();
            service.saveAccountSettings(new GoogleAdsAccountSettings(emailPasswordPair.getEmail(), emailPasswordPair.getPassword()));
        }));

        // A chosen MCC account is stored by its id and name in the project's Google Ads settings.
        updateDecorator.setGoogleAdwordsMccAccountUpdater((account -> {
            GoogleAdsSettingsService service = projectService.getKeywordCollectorService().getGoogleAdsSettingsService();
            service.saveMccAccountSettings(new GoogleAdsMccAccountSettings(account.getId(), account.getName()));
        }));

        // Yandex Wordstat credentials go through updateYandexAccountSettings rather than a
        // settings object, unlike the Google Ads path above.
        updateDecorator.putEmailAndPasswordUpdater(EmailAndPasswordRequester.RequestCredentialsAccountType.YANDEX_WORDSTAT, (emailPasswordPair -> {
            YandexWordstatSettingsService service = projectService.getKeywordCollectorService().getYandexWordstatSettingsService();
            service.updateYandexAccountSettings(emailPasswordPair.getEmail(), emailPasswordPair.getPassword());
        }));

        // After Search Console authorization, the access and refresh tokens are stored as a
        // Credential together with the website from the response. The Credential's third argument
        // is passed as null.
        updateDecorator.setGoogleSearchConsoleAuthorizationUpdater(response -> {
            Credential credential = new Credential(response.getAccessToken(), response.getRefreshToken(), null);
            projectService.getGoogleSearchConsoleService().update(credential, response.getWebsite());
        });

        // A null Google Analytics response is skipped, so a cancelled or empty reply leaves the
        // saved analytics settings unchanged.
        updateDecorator.setGoogleAnalyticsAccountUpdater(response -> {
            if (response != null) {
                GoogleAnalyticsSettings analyticsSettings = GoogleAnalyticsSettings.convert(response);

                projectService.getGoogleAnalyticsService().saveGoogleAnalyticsSettings(analyticsSettings);
            }
        });

        // The PageSpeed updater receives an untyped object that is cast to a Pair of api key and
        // "ask for key" flag; a payload of any other type fails with ClassCastException at the
        // first getA or getB.
        updateDecorator.setPageSpeedKeySettingsUpdater((apiKeyPairObject) -> {
            Pair<String, Boolean> apiKeyPair = (Pair<String, Boolean>) apiKeyPairObject;
            try {
                // The settings read and write run through ThreadSafeUtil.invokeAndWait, which
                // blocks the calling request thread until the update has been applied.
                ThreadSafeUtil.invokeAndWait(() -> {
                    PageSpeedService pageSpeedService = projectService.getPageSpeedService();
                    PageSpeedSettings speedSettings = pageSpeedService.getSettings();

                    // An empty or null key keeps the stored key. For example, the pair ("", null)
                    // leaves both the key and the ask flag unchanged, while ("abc", false) stores
                    // key "abc" and turns asking off.
                    String apiKey = StringUtils.isNotEmpty(apiKeyPair.getA()) ?
                            apiKeyPair.getA() :
                            speedSettings.getApiKey();

                    // A null flag keeps the stored askApiKey; any non-null Boolean replaces it.
                    // The PageSpeed type itself is always copied from the current settings.
                    boolean askApiKey = Objects.nonNull(apiKeyPair.getB()) ?
                            apiKeyPair.getB() :
                            speedSettings.getAskApiKey();

                    pageSpeedService.setSettings(new PageSpeedSettings(speedSettings.getType(), apiKey, askApiKey));
                });
            } catch (InterruptedException e) {
                // The interrupt status is restored before the exception is rethrown, so code
                // further up can still see that the thread was interrupted.
                Thread.currentThread().interrupt();
                throw e;
            }
        });

        return updateDecorator;
    }

    /**
     * Search engine settings from three sources: the application-wide human emulation settings,
     * the project's search engine API keys, and the project's tracking flag that allows query
     * autocorrection. A new object is built on every call, so settings saved in the meantime are
     * picked up by the next task.
     */
    private ISearchEngineSettings createSearchEngineSettings(RankTrackerProjectService projectService) {
        return new SearchEngineSettings(
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                projectService.getSearchEnginesAPIKeysSettings(),
                projectService.getKeywordTrackingSettings().isAllowQueryAutoCorrect()
        );
    }

    /**
     * Factor settings for domain-strength and SERP-analysis work. Captcha and human-emulation
     * settings come from the application, the search engine settings from
     * createSearchEngineSettings, and analytics, PageSpeed and the ignore-WWW flag from the
     * project. Moz keys are read through the Moz API settings service. Unlike the search paths,
     * this uses the Blex token holder rather than the SPS one.
     */
    protected IFactorSettings createFactorSettings(RankTrackerProjectService projectService) {
        return new FactorSettings(
                parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                createSearchEngineSettings(projectService),
                projectService.getGoogleAnalyticsService().getGoogleAnalyticsSettings(),
                new MozApiKeysSettings(parametersService.getMozApiSettingsService()),
                new ApplicationServerRequestInfoFactory(applicationController),
                new ThreadSafeTokenHolder(parametersService.getTokenStoreService().getBlexTokenHolder()),
                projectService.getPageSpeedService().getSettings(),
                projectService.isIgnoreWWW()
        );
    }

    /**
     * Adds a rank check for the given keywords on the given engines. When firstRankTracking is
     * true, both the operation and the result consumer are wrapped with statistic reporting. The
     * run-again action calls this method with the same arguments, so a rerun also rebuilds the
     * operation, the locks and the onboarding registration.
     */
    @Override
    public void addCheckRankingsTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes,
                                     boolean showNotification, @Nullable Runnable viewAction, boolean firstRankTracking) {
        // The two branches differ only in whether the search engine manager is wrapped by
        // StatisticSearchEngineManagerDecorator; the rest of the chain is the same.
        CheckRankingsCompositeOperation operation = firstRankTracking
                ? createCheckRankingsOperationWithStatistic(projectService, keywords, searchEngineTypes, applicationController.getStatisticManager())
                : createCheckRankingsOperation(projectService, keywords, searchEngineTypes);

        List<String> stringKeywords = keywords.stream()
                .map(IKeyword::getQuery)
                .collect(Collectors.toList());

        IKeywordTrackingSettings keywordTrackingSettings = projectService.getKeywordTrackingSettings();

        // The task info shows the keyword texts, the engines and the project's positions limit as
        // read at the moment of adding, not at run time.
        CheckRankingsTaskInfo taskInfo = new CheckRankingsTaskInfo(stringKeywords, searchEngineTypes,
                keywordTrackingSettings.getPositionsLimit());

        // The cast assumes the controller's onboarding manager is the Rank Tracker one; with any
        // other implementation this line throws ClassCastException before the task is created.
        RankTrackerOnBoardingManager onBoardingManager = (RankTrackerOnBoardingManager) applicationController.getOnBoardingManager();

        // Locks cover each keyword, each engine and each engine-keyword pair. The result consumer
        // is built when the operation finishes. The view action returns the given Runnable, which
        // may be null. The task id is handed to the onboarding manager so it can react when this
        // check finishes.
        createTask(taskInfo, projectService.getProjectInfo(), operation)
                .setLocks(createCheckRankingsLocks(projectService.getProjectId(), keywords, searchEngineTypes))
                .setShowNotification(showNotification)
                .setResultConsumer(checkRankingsCompositeOperation -> createCheckRankingsConsumer(projectService, firstRankTracking, checkRankingsCompositeOperation))
                .setViewAction(f -> viewAction)
                .setRunAgainAction(() -> addCheckRankingsTask(projectService, keywords, searchEngineTypes, showNotification, viewAction, firstRankTracking))
                .setTaskIdConsumer(onBoardingManager::registerCheckRankingsTaskFinishedListener)
                .run(this);
    }

    /**
     * Feeds the operation's results to a ScanKeywordsResultConsumer for the project. On a first
     * rank tracking, that consumer is wrapped by StatisticScanKeywordsResultConsumer with the
     * application's statistic manager, so the results pass through statistic reporting as well.
     */
    private void createCheckRankingsConsumer(RankTrackerProjectService projectService,
                                             boolean firstRankTracking,
                                             CheckRankingsCompositeOperation checkRankingsCompositeOperation) {
        (firstRankTracking ?
                new StatisticScanKeywordsResultConsumer(new ScanKeywordsResultConsumer(projectService),
                        applicationController.getStatisticManager()) :
                new ScanKeywordsResultConsumer(projectService)
        ).accept(checkRankingsCompositeOperation.getResults());
    }

    /**
     * Scheduled rank check. The project exists only when the scheduler runs the entry, so the
     * operation, the locks and the alert handling are given as functions of the project. Each
     * function builds its own RankTrackerProjectServiceImpl from that project, so they share no
     * project service instance.
     */
    @Override
    public void addCheckRankingsSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings scheduledTaskSettings) {
        // Keywords are filtered by the schedule's tags, and the engines are whatever the project
        // tracks at run time, not when the schedule was saved.
        Function<RankTrackerProject, CheckRankingsCompositeOperation> operationFunction = project -> {
            RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
            TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
            List<ITrackedKeyword> keywords = trackedKeywordsService.getKeywords(scheduledTaskSettings.getTags());
            List<SearchEngineType> useSearchEngineList = projectService.getSearchEngines();
            return createCheckRankingsOperation(projectService, keywords, useSearchEngineList);
        };

        // Curried as project then task id, because the locks can be registered only once the
        // scheduler has assigned the task id. The keyword list here is read with getKeywords()
        // without the schedule's tags.
        Function<RankTrackerProject, Consumer<TaskId>> locksFunction = project -> taskId -> {
            RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
            TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
            List<SearchEngineType> useSearchEngineList = projectService.getSearchEngines();
            // Locks go straight to the inherited lockManager under the task id; the same
            // createCheckRankingsLocks builder is used as for manual checks.
            lockManager.addLocks(taskId, createCheckRankingsLocks(projectService.getProjectId(), trackedKeywordsService.getKeywords(), useSearchEngineList));
        };

        // The schedule's alert conditions are cast to the Rank Tracker type once, when the
        // schedule is added, and the same conditions object is captured by every run's consumer.
        RankTrackerAlertConditions conditions = ((RankTrackerAlertConditions) scheduledTaskSettings.getAlertConditions());
        // After each run, the results are analysed against the alert conditions and the schedule's
        // tags. Every batch of events the analyser emits is passed to the alert event manager,
        // together with the schedule's alert e-mails and the project URL.
        Function<RankTrackerProject, Consumer<CheckRankingsCompositeOperation>> operationConsumer = project -> checkRankingsCompositeOperation -> {
            RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
            AlertEventManager alertEventManager = applicationController.getAlertEventManager();
            AlertEmailSetting alertEmailSetting = new AlertEmailSetting(scheduledTaskSettings.getAlertEmails());

            // The analyser reports events through the callback, so a run may pass several batches
            // to the alert manager or none at all.
            new RankTrackerAlertAnalyserConsumer(projectService, conditions, scheduledTaskSettings.getTags()).accept(checkRankingsCompositeOperation.getResults(), events -> {
                alertEventManager.acceptEvents(events, alertEmailSetting, project.getProjectUrl());
            });
        };

        // The default typed start lock is added before the per-task locks from locksFunction. The
        // view action opens the project, then the target keywords tab, then the rank-tracking
        // pane, in that order.
        createScheduledTask(RankTrackerTaskType.CHECK_RANKINGS, projectLocationInfo, scheduledTaskSettings, operationFunction)
                .addStartDefaultTypedLock()
                .setLocksFunction(locksFunction)
                .setOperationResultConsumer(operationConsumer)
                .setViewAction((id, op) -> () -> applicationController
                        .activateProjectControllerWithPath(id)
                        .activate(TargetKeywordsTabController.class)
                        .activate(RankTrackingSplitPaneController.class))
                .setDefaultRunAgainAction()
                .run(this);
    }

    /**
     * Assembles a rank-check operation. The result provider queries the engines with the project's
     * search and captcha settings. PositionAnalyzerFactoryImpl turns its results into positions
     * for the project's domains, and CachedPositionAnalyzerFactory wraps it with the same tracking
     * settings and domain provider. The operation gets the keyword texts, the analyzer method, the
     * per-engine limiter and the engines to check.
     */
    public CheckRankingsCompositeOperation createCheckRankingsOperation(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes) {
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        SearchEngineManager searchEngineManager = createSearchEngineManager(projectService);
        ISearchEngineSettings searchEngineSettings = createSearchEngineSettings(projectService);

        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        // The same searchEngineSettings object is shared by the result provider and the position
        // analyzer factory, so both see one autocorrect flag and one set of API keys for the whole
        // operation.
        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(connectionSettings, searchEngineManager,
                parametersService.getCaptchaSettingsService().getCaptchaSettings(), searchEngineSettings,
                applicationParametersService.getSearchSafetySettings(), applicationController.getServerRequestInfo(),
                new ApplicationParametersLivePlanProvider(applicationParametersService),
                new TrialLimitReachedNotifier(applicationController), new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder())
        );

        IKeywordTrackingSettings keywordTrackingSettings = projectService.getKeywordTrackingSettings();
        List<String> allKeywords = keywords.stream()
                .map(IKeyword::getQuery)
                .collect(Collectors.toList());

        // A single domain provider is passed both to the analyzer factory and to its cached
        // wrapper, so both resolve project and competitor domains from the same source.
        ProjectPositionAnalyzerDomainsProvider domainInfoProvider = new ProjectPositionAnalyzerDomainsProvider(projectService);
        PositionAnalyzerFactory positionAnalyzerFactory = new PositionAnalyzerFactoryImpl(keywordTrackingSettings, searchEngineSettings, domainInfoProvider, searchEngineResultProvider);
        CachedPositionAnalyzerFactory cachedPositionAnalyzerFactory = new CachedPositionAnalyzerFactory(positionAnalyzerFactory, keywordTrackingSettings, domainInfoProvider);

        // Read from the current search safety settings: a change to safe query mode applies to
        // operations built after it, not to ones already created.
        Function<SearchEngineType, Semaphore> limiterSupplier = getLimiterSupplier(applicationParametersService.getSearchSafetySettings());

        return new CheckRankingsCompositeOperation(
                cachedPositionAnalyzerFactory,
                keywordTrackingSettings.getAnalyzerMethod(),
                allKeywords,
                limiterSupplier,
                searchEngineTypes
        );
    }

    /**
     * Maps a search engine to a semaphore limiting concurrent queries. With safe query mode on,
     * all Google, Google Mobile and Google Local engines share one fair semaphore with 5 permits,
     * and Yahoo with country id "jp" gets a second one. Every other engine maps to null. With safe
     * mode off, every engine maps to null.
     */
    @NotNull
    private Function<SearchEngineType, Semaphore> getLimiterSupplier(SearchSafetySettings searchSafetySettings) {
        // Both semaphores are created on each call, so the limit of 5 applies within one
        // operation; two operations built separately each get their own permits. Fairness (true)
        // hands out permits in request order.
        Semaphore googleSemaphore = new Semaphore(5, true);
        Semaphore jahooJpSemaphore = new Semaphore(5, true);

        // Three Google engines in one operation, for example desktop, mobile and local, draw from
        // the same 5 permits.
        if (searchSafetySettings.isUseSafeQueryMode()) {
            return (se) -> {
                MajorSearchEngineType.MajorType majorType = se.getMajorType().getMajorType();
                if (majorType == MajorSearchEngineType.MajorType.GOOGLE || majorType == MajorSearchEngineType.MajorType.GOOGLE_MOBILE || majorType == MajorSearchEngineType.MajorType.GOOGLE_LOCAL) {
                    return googleSemaphore;
                }
                // Only Yahoo with country "jp" is limited; a Yahoo engine for another country
                // falls through to null.
                if (majorType == MajorSearchEngineType.MajorType.YAHOO && "jp".equals(se.getCountryId())) {
                    return jahooJpSemaphore;
                }

                return null;
            };
        } else {
            // No engine gets a limiter here, whatever its type.
            return (se) -> null;
        }
    }

    /**
     * Same chain as createCheckRankingsOperation, except that the search engine manager is wrapped
     * in StatisticSearchEngineManagerDecorator with the given statistic manager, so calls made
     * through the manager during the first rank tracking are reported as statistics.
     */
    private CheckRankingsCompositeOperation createCheckRankingsOperationWithStatistic(RankTrackerProjectService projectService,
                                                                                           List<ITrackedKeyword> keywords,
                                                                                           List<SearchEngineType> searchEngineTypes,
                                                                                           StatisticManager statisticManager) {
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        // The decorator wraps the fully decorated manager from createSearchEngineManager, so the
        // credential and key updaters still work underneath the statistics layer.
        SearchEngineManager searchEngineManager = new StatisticSearchEngineManagerDecorator(createSearchEngineManager(projectService), statisticManager);
        ISearchEngineSettings searchEngineSettings = createSearchEngineSettings(projectService);

        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(connectionSettings, searchEngineManager,
                parametersService.getCaptchaSettingsService().getCaptchaSettings(), searchEngineSettings,
                applicationParametersService.getSearchSafetySettings(), applicationController.getServerRequestInfo(),
                new ApplicationParametersLivePlanProvider(applicationParametersService),
                new TrialLimitReachedNotifier(applicationController), new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder())
        );

        IKeywordTrackingSettings keywordTrackingSettings = projectService.getKeywordTrackingSettings();
        List<String> allKeywords = keywords.stream()
                .map(IKeyword::getQuery)
                .collect(Collectors.toList());

        ProjectPositionAnalyzerDomainsProvider domainInfoProvider = new ProjectPositionAnalyzerDomainsProvider(projectService);
        PositionAnalyzerFactory positionAnalyzerFactory = new PositionAnalyzerFactoryImpl(keywordTrackingSettings, searchEngineSettings, domainInfoProvider, searchEngineResultProvider);
        CachedPositionAnalyzerFactory cachedPositionAnalyzerFactory = new CachedPositionAnalyzerFactory(positionAnalyzerFactory, keywordTrackingSettings, domainInfoProvider);

        Function<SearchEngineType, Semaphore> limiterSupplier = getLimiterSupplier(applicationParametersService.getSearchSafetySettings());

        return new CheckRankingsCompositeOperation(
                cachedPositionAnalyzerFactory,
                keywordTrackingSettings.getAnalyzerMethod(),
                allKeywords,
                limiterSupplier,
                searchEngineTypes
        );
    }

    /**
     * Lock set for a rank check, scoped to the project. For 2 keywords and 3 engines it holds 2
     * keyword locks, 3 engine locks and 6 engine-keyword locks, 11 in all. Empty keywords leave
     * only the engine locks; empty engines leave only the keyword locks. The HashSet drops
     * duplicates by equals, for example when a keyword appears twice in the list.
     */
    @NotNull
    private static Collection<TaskLock> createCheckRankingsLocks(ProjectId projectId, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes) {
        Set<TaskLock> locks = new HashSet<>();
        // Keyword locks are added once, outside the engine loop, so the count does not grow with
        // the number of engines.
        keywords.forEach(k -> locks.add(new KeywordTaskLock(RankTrackerTaskType.CHECK_RANKINGS, projectId, k)));
        // For each engine, a lock for the engine itself and one for each engine-keyword pair; the
        // pair loop repeats for every engine, giving keywords × engines locks.
        searchEngineTypes.forEach(se -> {
            locks.add(new SearchEngineTaskLock(RankTrackerTaskType.CHECK_RANKINGS, projectId, se));
            keywords.forEach(k -> locks.add(new SearchEngineKeywordTaskLock(RankTrackerTaskType.CHECK_RANKINGS, projectId, se, k)));
        });
        return locks;
    }
    /**
     * Adds a data-group update task for the given keywords and groups. The operation is built
     * once, here. The task is created later by addTaskWithLock through a function of the task id,
     * with its locks taken as the union of the keyword-scoped and keyword-free sets.
     */
    @Override
    public void addUpdateKeywordDataGroupTask(RankTrackerProjectService projectService, DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository,
                                              Collection<KeywordDataGroup> keywordDataGroups, List<ITrackedKeyword> keywords) {
        // Building the operation here, rather than inside the task function, means the settings it
        // captures are the ones current when the task is added.
        KeywordsUpdateDataGroupsCompositeOperation keywordsUpdateDataGroupsCompositeOperation = createKeywordsUpdateDataGroupsCompositeOperation(
                projectService, dataGroupSettingsRepository, keywordDataGroups, keywords);

        Consumer<KeywordsUpdateDataGroupsCompositeOperation> operationConsumer = (operation) -> operation.getOperationResultConsumer().applyResult(
                projectService);
        KeywordsUpdateDataGroupsOperationStatistic operationStatistic = keywordsUpdateDataGroupsCompositeOperation.getOperationStatistic();
        // The presentation controllers active now are captured, so the task's view action later
        // returns the user to the screen from which the update was started.
        List<PresentationController> sourceModulePath = applicationController.getActivePresentationControllers(projectService.getProjectId());
        // The result consumer applies the operation's own result consumer to the project service.
        // The statistic supplier returns the object captured above, and the initial task info
        // comes from the operation. The run-again action calls this method again and so builds a
        // new operation with fresh locks.
        Function<TaskId, TypedTask> taskFunction = taskId -> new ExecuteWithCommonTask(
                applicationController.getConnectionSettings(),
                taskId, new ProjectInfo(projectService.getProjectId(), projectService.getShortName()),
                keywordsUpdateDataGroupsCompositeOperation,
                () -> operationStatistic,
                operationConsumer,
                keywordsUpdateDataGroupsCompositeOperation.getInitTaskInfo(),
                () -> addUpdateKeywordDataGroupTask(projectService, dataGroupSettingsRepository, keywordDataGroups, keywords),
                task -> () -> applicationController.activateProjectControllerWithPath(projectService.getProjectId(),
                        sourceModulePath)
        );
        // ImmutableSet keeps the first copy of any lock present in both sets, so a lock produced
        // by both builders is registered once.
        Set<TaskLock> locks = ImmutableSet.<TaskLock>builder()
                .addAll(createUpdateDataGroupLocksByKeywords(projectService.getProjectId(), dataGroupSettingsRepository, keywordDataGroups, keywords))
                .addAll(createUpdateDataGroupLocksNoKeywords(projectService.getProjectId(), dataGroupSettingsRepository, keywordDataGroups))
                .build();
        // Delegates to the inherited addTaskWithLock with the lock set; locks are not added
        // separately here as they are in the scheduled variant.
        addTaskWithLock(tid -> taskFunction.apply(tid), locks);
    }

    /**
     * Keyword difficulty for the given engines only. A fixed repository holding just the
     * difficulty group, with those engines selected, is passed down, so the locks and the task
     * info see exactly these engines.
     */
    @Override
    public void addUpdateKeywordDifficultyDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords, List<SearchEngineType> searchEngineTypes) {
        // The unmodified repository answers for the one group it was built with; it is paired with
        // a single-element group list, so no other group's settings are requested.
        DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository = new UnmodifiedDataGroupSettingsRepository<>(KeywordDataGroup.KEYWORD_DIFFICULTY, new KeywordDifficultyDataGroupSettings(searchEngineTypes));
        addUpdateKeywordDataGroupTask(projectService, dataGroupSettingsRepository, Collections.singletonList(KeywordDataGroup.KEYWORD_DIFFICULTY), keywords);
    }

    /**
     * Organic traffic update with freshly constructed OrganicTrafficDataGroupSettings. Which
     * traffic sources are selected, and therefore which keyword locks and task-info entries
     * appear, depends on that settings object's defaults.
     */
    @Override
    public void addUpdateOrganicTrafficDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords) {
        DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository = new UnmodifiedDataGroupSettingsRepository<>(KeywordDataGroup.ORGANIC_TRAFFIC, new OrganicTrafficDataGroupSettings());
        addUpdateKeywordDataGroupTask(projectService, dataGroupSettingsRepository, Collections.singletonList(KeywordDataGroup.ORGANIC_TRAFFIC), keywords);
    }

    /**
     * SEO and PPC update with freshly constructed settings; the selected parts (PPC analysis,
     * number of searches, competition) decide both the task-info entries and the data-group
     * setting locks.
     */
    @Override
    public void addUpdateSeoPpcDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords) {
        DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository = new UnmodifiedDataGroupSettingsRepository<>(KeywordDataGroup.SEO_AND_PPC_ANALYSIS, new SeoAndPpcAnalysisDataGroupSettings());
        addUpdateKeywordDataGroupTask(projectService, dataGroupSettingsRepository, Collections.singletonList(KeywordDataGroup.SEO_AND_PPC_ANALYSIS), keywords);
    }

    /**
     * Scheduled data-group update for the given groups. The keyword-free locks are start locks
     * computed from the project id alone. The keyword-scoped locks are added once the task id
     * exists, from all tracked keywords of the project loaded at run time.
     */
    @Override
    public void addUpdateKeywordDataGroupSchedulerTask(ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings scheduledTaskSettings,
                                                       DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository,
                                                       Collection<KeywordDataGroup> keywordDataGroups) {
        // Keywords are filtered by the schedule's tags at run time, so keywords added to a tag
        // after scheduling are included in later runs.
        Function<RankTrackerProject, KeywordsUpdateDataGroupsCompositeOperation> operationFunction =
                project -> {
                    RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
                    List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords(scheduledTaskSettings.getTags());
                    return createKeywordsUpdateDataGroupsCompositeOperation(projectService, dataGroupSettingsRepository, keywordDataGroups, keywords);
                };

        // The keyword-scoped locks use getKeywords() without the schedule's tags and the project
        // id of the loaded project.
        Function<RankTrackerProject, Consumer<TaskId>> locksFunction = (project) -> taskId -> {
            RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
            lockManager.addLocks(taskId, createUpdateDataGroupLocksByKeywords(project.getProjectId(), dataGroupSettingsRepository, keywordDataGroups, projectService.getTrackedKeywordsService().getKeywords()));
        };

        // The project service is built once per project when the consumer function is applied,
        // before the operation finishes, and the operation's result consumer then writes into it.
        Function<RankTrackerProject, Consumer<KeywordsUpdateDataGroupsCompositeOperation>> operationResultConsumer =
                (project) -> {
                    RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
                    return (keywordsUpdateDataGroupsCompositeOperation) ->
                            keywordsUpdateDataGroupsCompositeOperation.getOperationResultConsumer().applyResult(projectService);
                };

        // Start locks are the default typed lock plus the keyword-free data-group locks, which
        // need only the project id; the keyword-scoped locks arrive later through
        // setLocksFunction.
        createScheduledTask(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectLocationInfo, scheduledTaskSettings, operationFunction)
                .addStartDefaultTypedLock()
                .addStartLocks(id -> createUpdateDataGroupLocksNoKeywords(id, dataGroupSettingsRepository, keywordDataGroups))
                .setLocksFunction(locksFunction)
                .setOperationResultConsumer(operationResultConsumer)
                .setViewAction((id, op) -> () -> applicationController
                        .activateProjectControllerWithPath(id)
                        .activate(TargetKeywordsTabController.class)
                        .activate(RankTrackingSplitPaneController.class))
                .setDefaultRunAgainAction()
                .run(this);
    }

    /**
     * Builds the data-group update operation with everything a group may need: position analysis
     * through the cached analyzer factory, collector settings for SEO/PPC, the search result
     * provider and the captcha settings. The task info is derived from the repository and the
     * groups by createUpdateKeywordDataTaskInfo, and the operation keeps the project service to
     * apply its results.
     */
    public KeywordsUpdateDataGroupsCompositeOperation createKeywordsUpdateDataGroupsCompositeOperation(RankTrackerProjectService projectService,
                                                                                                        DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository,
                                                                                                        Collection<KeywordDataGroup> keywordDataGroups, List<ITrackedKeyword> keywords) {
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        ISearchEngineSettings searchEngineSettings = createSearchEngineSettings(projectService);
        // One manager instance is shared by the result provider and the operation, so credentials
        // entered through the decorator during either step are saved the same way.
        SearchEngineManager searchEngineManager = createSearchEngineManager(projectService);
        KeywordCollectorsSettings keywordCollectorsSettings = createKeywordCollectorsSettings(projectService);
        UpdateKeywordDataTaskInfo taskInfo = createUpdateKeywordDataTaskInfo(dataGroupSettingsRepository, keywordDataGroups, keywords);
        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        CaptchaSettings captchaSettings = parametersService.getCaptchaSettingsService().getCaptchaSettings();
        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(
                connectionSettings, searchEngineManager, captchaSettings,
                searchEngineSettings, applicationParametersService.getSearchSafetySettings(), applicationController.getServerRequestInfo(),
                new ApplicationParametersLivePlanProvider(applicationParametersService),
                new TrialLimitReachedNotifier(applicationController),
                new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder())
        );
        ProjectPositionAnalyzerDomainsProvider domainInfoProvider = new ProjectPositionAnalyzerDomainsProvider(projectService);
        IKeywordTrackingSettings keywordTrackingSettings = projectService.getKeywordTrackingSettings();
        PositionAnalyzerFactory positionAnalyzerFactory = new PositionAnalyzerFactoryImpl(keywordTrackingSettings, searchEngineSettings, domainInfoProvider, searchEngineResultProvider);
        CachedPositionAnalyzerFactory cachedPositionAnalyzerFactory = new CachedPositionAnalyzerFactory(positionAnalyzerFactory, keywordTrackingSettings, domainInfoProvider);
        // Unlike the provider above, the operation receives the token store service itself rather
        // than a thread-safe holder, along with a notifier for SeoPowerSuite SEO/PPC limits.
        return new KeywordsUpdateDataGroupsCompositeOperation(connectionSettings, applicationController.getLivePlanProvider(), captchaSettings, searchEngineSettings,
                searchEngineManager,
                cachedPositionAnalyzerFactory, keywordCollectorsSettings,
                searchEngineResultProvider, keywords,
                taskInfo, projectService, applicationController.getServerRequestInfo(), applicationController.getParametersService().getTokenStoreService(),
                new SeoPowerSuiteSeoPpcLimitReachedNotifier(applicationController));
    }

    /**
     * Adds a domain-strength update for the project and its competitors. The operation is built
     * immediately. The task is created inside addTaskWithLock without extra locks, and its
     * consumer writes the domain factors back through
     * UpdateProjectAndCompetitorsDomainFactorsOperationConsumer.
     */
    @Override
    public void addDomainStrengthTask(ProjectService projectService) {
        // The assert runs only with assertions enabled; the cast on the next line throws
        // ClassCastException for any other service in either case.
        assert projectService instanceof RankTrackerProjectService;
        RankTrackerProjectService rankTrackerProjectService = (RankTrackerProjectService) projectService;
        UpdateProjectAndCompetitorsDomainFactorsCompositeOperation operation = createUpdateProjectAndCompetitorsDomainFactorsCompositeOperation(rankTrackerProjectService);
        // Each call of the task function builds a new SimpleTaskInfo and task around the same
        // operation; the run-again action calls this method and so builds a new operation.
        addTaskWithLock((taskId) -> {
            SimpleTaskInfo taskInfo = new SimpleTaskInfo(CommonTaskType.DOMAIN_STRENGTH);
            return new ExecuteWithCommonTask(applicationController.getConnectionSettings(), taskId, projectService.getProjectInfo(), operation,
                    operation::getOperationStatistic, factorsCompositeOperation -> {
                new UpdateProjectAndCompetitorsDomainFactorsOperationConsumer(rankTrackerProjectService).accept(factorsCompositeOperation);
            }, taskInfo,
                    () -> addDomainStrengthTask(projectService),
                    task -> () -> applicationController.activateProjectControllerWithPath(projectService.getProjectId()).activate(applicationController.getDomainStrengthModuleClass())
            );
        });
    }

    /**
     * Scheduled domain strength. The operation and the consumer each build their own project
     * service from the project the scheduler loads. Only the default typed start lock is added,
     * with no per-task locks function.
     */
    public void addDomainStrengthScheduledTask(ProjectLocationInfo projectLocationInfo,
                                               ScheduledTaskSettings scheduledTaskSettings) {

        Function<RankTrackerProject, UpdateProjectAndCompetitorsDomainFactorsCompositeOperation> operationFunction =
                project -> {
                    RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
                    return createUpdateProjectAndCompetitorsDomainFactorsCompositeOperation(projectService);
                };

        Function<RankTrackerProject, Consumer<UpdateProjectAndCompetitorsDomainFactorsCompositeOperation>> operationResultConsumer =
                (project) -> {
                    RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(project, applicationController, applicationController.getEventPublisherSubscriber());
                    return (operation) ->
                            new UpdateProjectAndCompetitorsDomainFactorsOperationConsumer(projectService).accept(operation);
                };

        createScheduledTask(CommonTaskType.DOMAIN_STRENGTH, projectLocationInfo, scheduledTaskSettings, operationFunction)
                .addStartDefaultTypedLock()
                .setOperationResultConsumer(operationResultConsumer)
                .setViewAction((id, op) -> () -> applicationController
                        .activateProjectControllerWithPath(id)
                        .activate(applicationController.getDomainStrengthModuleClass())
                        .activate(TargetKeywordsTabController.class)
                        .activate(RankTrackingSplitPaneController.class))
                .setDefaultRunAgainAction()
                .run(this);
    }
    
    /**
     * Domain-factor operation built from the factor settings of createFactorSettings. Its search
     * engine manager is a notification manager made with the common captcha notification factory
     * and not wrapped by the update decorator, so credentials or keys requested during this
     * operation are not saved by the updaters from createSearchEngineManager.
     */
    private UpdateProjectAndCompetitorsDomainFactorsCompositeOperation createUpdateProjectAndCompetitorsDomainFactorsCompositeOperation(RankTrackerProjectService projectService) {
        IFactorSettings factorSettings = createFactorSettings(projectService);
        // The project id lets the notification manager associate captcha notifications with this
        // project.
        SearchEngineManager notificationSearchEngineManager = createNotificationSearchEngineManager(CommonCaptchaNotificationFactory.getInstance(),
                projectService.getProjectId());
        return new UpdateProjectAndCompetitorsDomainFactorsCompositeOperation(applicationController.getConnectionSettings(), applicationController.getLivePlanProvider(),
                notificationSearchEngineManager, factorSettings, projectService);
    }

    /**
     * Lists which parts of the data update will run, in a fixed order: difficulty, then PPC
     * analysis, number of searches and competition, then Google Analytics and calculated traffic,
     * then Search Console. For groups {ORGANIC_TRAFFIC, KEYWORD_DIFFICULTY} with traffic settings
     * {CALCULATED_TRAFFIC}, the list is [KEYWORD_DIFFICULTY, CALCULATED_TRAFFIC] with the
     * repository's difficulty engines.
     */
    @NotNull
    private static UpdateKeywordDataTaskInfo createUpdateKeywordDataTaskInfo(DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository, Collection<KeywordDataGroup> keywordDataGroups, List<ITrackedKeyword> keywords) {
        List<UpdateKeywordDataTaskInfo.Settings> settings = new ArrayList<>();
        List<SearchEngineType> difficultySearchEngineTypes;
        // Only the difficulty group carries engines; without it the task info receives an empty
        // engine list rather than null.
        if (keywordDataGroups.contains(KeywordDataGroup.KEYWORD_DIFFICULTY)) {
            difficultySearchEngineTypes = ((KeywordDifficultyDataGroupSettings) dataGroupSettingsRepository.getSettings(KeywordDataGroup.KEYWORD_DIFFICULTY)).getSelectedSearchEngines();
            settings.add(UpdateKeywordDataTaskInfo.Settings.KEYWORD_DIFFICULTY);
        } else {
            difficultySearchEngineTypes = Collections.emptyList();
        }

        // SEO and PPC adds nothing by itself: each part is listed only if selected, so a group
        // with no selected parts contributes no entries.
        if (keywordDataGroups.contains(KeywordDataGroup.SEO_AND_PPC_ANALYSIS)) {
            SeoAndPpcAnalysisDataGroupSettings ppcAnalysisDataGroupSettings = dataGroupSettingsRepository.getSettings(KeywordDataGroup.SEO_AND_PPC_ANALYSIS);
            if (ppcAnalysisDataGroupSettings.getSelectedDataGroupSettings().contains(SeoAndPpcAnalysisDataGroupSettings.Setting.PPC_ANALYSIS)) {
                settings.add(UpdateKeywordDataTaskInfo.Settings.PPC_ANALYSIS);
            }
            if (ppcAnalysisDataGroupSettings.getSelectedDataGroupSettings().contains(SeoAndPpcAnalysisDataGroupSettings.Setting.NUMBER_OF_SEARCHES)) {
                settings.add(UpdateKeywordDataTaskInfo.Settings.NUMBER_OF_SEARCHES);
            }
            if (ppcAnalysisDataGroupSettings.getSelectedDataGroupSettings().contains(SeoAndPpcAnalysisDataGroupSettings.Setting.COMPETITION)) {
                settings.add(UpdateKeywordDataTaskInfo.Settings.COMPETITION);
            }
        }

        if (keywordDataGroups.contains(KeywordDataGroup.ORGANIC_TRAFFIC)) {
            OrganicTrafficDataGroupSettings trafficDataGroupSettings = dataGroupSettingsRepository.getSettings(KeywordDataGroup.ORGANIC_TRAFFIC);
            if (trafficDataGroupSettings.getSelectedDataGroupSettings().contains(OrganicTrafficDataGroupSettings.Setting.GOOGLE_ANALYTICS)) {
                settings.add(UpdateKeywordDataTaskInfo.Settings.GOOGLE_ANALYTICS);
            }
            if (trafficDataGroupSettings.getSelectedDataGroupSettings().contains(OrganicTrafficDataGroupSettings.Setting.CALCULATED_TRAFFIC)) {
                settings.add(UpdateKeywordDataTaskInfo.Settings.CALCULATED_TRAFFIC);
            }
        }

        if (keywordDataGroups.contains(KeywordDataGroup.GOOGLE_SEARCH_CONSOLE)) {
            settings.add(UpdateKeywordDataTaskInfo.Settings.GOOGLE_SEARCH_CONSOLE);
        }

        // The task info stores keyword texts only, in the order of the keyword list.
        return new UpdateKeywordDataTaskInfo(
                settings,
                keywords.stream().map(IKeyword::getQuery).collect(Collectors.toList()),
                difficultySearchEngineTypes);
    }

    /**
     * Locks that do not depend on keywords. These are one DataGroupSettingsTaskLock per selected
     * SEO/PPC or organic-traffic setting, one SearchEngineTaskLock per selected difficulty engine,
     * and a Search Console lock for the target-keywords source. For the Search Console group only,
     * the repository is never queried, which is why the EMPTY repository passed for that group is
     * enough.
     */
    @NotNull
    private static Set<TaskLock> createUpdateDataGroupLocksNoKeywords(ProjectId projectId,
                                                                      DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository,
                                                                      Collection<KeywordDataGroup> keywordDataGroups) {
        ImmutableSet.Builder<TaskLock> locks = ImmutableSet.builder();
        // Every selected SEO/PPC part gets its own lock, whatever its value, unlike the
        // keyword-scoped builder, which uses none of them.
        if (keywordDataGroups.contains(KeywordDataGroup.SEO_AND_PPC_ANALYSIS)) {
            SeoAndPpcAnalysisDataGroupSettings settings = dataGroupSettingsRepository.getSettings(KeywordDataGroup.SEO_AND_PPC_ANALYSIS);
            settings.getSelectedDataGroupSettings().forEach(setting -> locks.add(new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectId, setting)));
        }
        if (keywordDataGroups.contains(KeywordDataGroup.KEYWORD_DIFFICULTY)) {
            KeywordDifficultyDataGroupSettings settings = dataGroupSettingsRepository.getSettings(KeywordDataGroup.KEYWORD_DIFFICULTY);
            for (SearchEngineType searchEngineType : settings.getSelectedSearchEngines()) {
                locks.add(new SearchEngineTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectId, searchEngineType));
            }
        }
        if (keywordDataGroups.contains(KeywordDataGroup.ORGANIC_TRAFFIC)) {
            OrganicTrafficDataGroupSettings settings = dataGroupSettingsRepository.getSettings(KeywordDataGroup.ORGANIC_TRAFFIC);
            settings.getSelectedDataGroupSettings().forEach(setting -> locks.add(new DataGroupSettingsTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectId, setting)));
        }
        // This lock carries the UPDATE_SEARCH_CONSOLE_METRICS type and the TARGET_KEYWORDS source,
        // the same values addUpdateSearchConsoleMetricsTask uses for the target-keywords source,
        // so the two tasks produce equal lock values.
        if (keywordDataGroups.contains(KeywordDataGroup.GOOGLE_SEARCH_CONSOLE)) {
            locks.add(new SearchConsoleTaskLock(RankTrackerTaskType.UPDATE_SEARCH_CONSOLE_METRICS, projectId, SearchConsoleTaskSourceType.TARGET_KEYWORDS));
        }
        return locks.build();
    }

    /**
     * Locks scoped to keywords. Difficulty yields one SearchEngineKeywordTaskLock per selected
     * engine and keyword, so 2 engines and 5 keywords give 10 locks. Organic traffic yields one
     * DataGroupKeywordTaskLock per keyword, and only when Google Analytics is selected. Other
     * groups add nothing here, and empty keywords yield an empty set.
     */
    @NotNull
    private static Set<TaskLock> createUpdateDataGroupLocksByKeywords(ProjectId projectId,
                                                                      DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository,
                                                                      Collection<KeywordDataGroup> keywordDataGroups,
                                                                      List<ITrackedKeyword> keywords) {
        ImmutableSet.Builder<TaskLock> locks = ImmutableSet.builder();
        // The engine-keyword locks use the same SearchEngineKeywordTaskLock type as rank checks,
        // but with the UPDATE_KEYWORD_DATA_GROUP task type.
        if (keywordDataGroups.contains(KeywordDataGroup.KEYWORD_DIFFICULTY)) {
            KeywordDifficultyDataGroupSettings settings = dataGroupSettingsRepository.getSettings(KeywordDataGroup.KEYWORD_DIFFICULTY);
            for (SearchEngineType searchEngineType : settings.getSelectedSearchEngines()) {
                for (IKeyword keyword : keywords) {
                    locks.add(new SearchEngineKeywordTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectId, searchEngineType, keyword));
                }
            }
        }

        if (keywordDataGroups.contains(KeywordDataGroup.ORGANIC_TRAFFIC)) {
            OrganicTrafficDataGroupSettings settings = dataGroupSettingsRepository.getSettings(KeywordDataGroup.ORGANIC_TRAFFIC);
            // Calculated traffic alone adds no keyword lock; only the Google Analytics source is
            // locked per keyword.
            if (settings.getSelectedDataGroupSettings().contains(OrganicTrafficDataGroupSettings.Setting.GOOGLE_ANALYTICS)) {
                keywords.forEach(k -> locks.add(new DataGroupKeywordTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectId,
                        OrganicTrafficDataGroupSettings.Setting.GOOGLE_ANALYTICS, k)));
            }
        }
        return locks.build();
    }

    /**
     * Adds a keyword suggestion scan. It collects the texts to exclude, picks a categorizer,
     * builds a ScanSuggestCompositeOperation from the suggester, collector and search settings,
     * and chooses between a new-project acceptor and the regular acceptor for its results. A first
     * keyword research runs without a lock; any other run is locked by project and research type.
     */
    @Override
    public void addSuggestKeywordsTask(RankTrackerProjectService projectService, KeywordSuggestorType keywordSuggesterType, KeywordCollectorType keywordCollectorType,
                                       KeywordResearchType keywordResearchType, List<String> kws, @NotNull Consumer<TaskId> taskIdConsumer, boolean firstKeywordResearch) {
        KeywordHistoryService keywordListService = projectService.getKeywordListService();
        // History texts are gathered so they can be excluded together with the tracked keywords
        // when the common settings ask for it.
        List<String> allHistoryKeywords = keywordListService.getKeywordsList().stream()
                .map(HistoricalKeyword::getQuery)
                .collect(Collectors.toList());

        List<String> allTrackedKeywords = projectService.getTrackedKeywordsService().getKeywords().stream()
                .map(IKeyword::getQuery)
                .collect(Collectors.toList());

        // The history texts are appended to the tracked-keyword list itself, so allTrackedKeywords
        // now holds both; with 3 tracked and 2 history keywords it has 5 entries, and duplicates
        // are kept.
        allTrackedKeywords.addAll(allHistoryKeywords);

        KeywordResearchSettingsService keywordResearchSettingsService = projectService.getKeywordResearchSettingsService();
        CommonKeywordResearchSettingsService commonSettingsService = keywordResearchSettingsService.getCommonSettingsService();
        ICommonKeywordResearchSettings commonSettings = commonSettingsService.getCommonSettings();

        // With exclusion off, an empty list is passed, so suggestions already tracked or in
        // history can come back.
        List<String> allExcludedKws = commonSettings.excludeTrackedKeywords() ?
                allTrackedKeywords :
                Collections.emptyList();

        List<String> negativeKeywords = commonSettings.getNegativeKeywords();
        CompetitionType competitionType = projectService.getCompetitionType();
        CompetitionQueryType competitionQueryType = projectService.getCompetitionQueryType();
        SearchEngineType competitionSearchEngineType = projectService.getCompetitionSearchEngineType();
        CaptchaSettingsService captchaSettingsService = applicationParametersService.getCaptchaSettingsService();
        boolean groupNewKeywords = keywordListService.getKeywordListSettings().isGroupNewKeywords();
        IKeywordTrackingSettings keywordTrackingSettings = projectService.getKeywordTrackingSettings();

        SearchEngineManager searchEngineManager = createSearchEngineManager(projectService);
        ISearchEngineSettings searchEngineSettings = createSearchEngineSettings(projectService);

        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();

        TokenHolder spsTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder());
        TokenHolder blexTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getBlexTokenHolder());

        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(
                applicationController.getConnectionSettings(), searchEngineManager, parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                searchEngineSettings, applicationParametersService.getSearchSafetySettings(), applicationController.getServerRequestInfo(),
                new ApplicationParametersLivePlanProvider(applicationParametersService),
                new TrialLimitReachedNotifier(applicationController), spsTokenHolder
        );

        // Grouping applies only when this is not the first keyword research and the keyword list
        // settings enable grouping of new keywords; in every other case the operation receives a
        // null categorizer.
        SuggestedKeywordCategorizer<SuggestedKeyword> categorizer =
                !firstKeywordResearch && groupNewKeywords ?
                        SuggestedKeywordCategorizerFactory.getInstance().createCategorizer(projectService) :
                        null;

        // The result provider above gets one search engine manager, while the operation gets
        // another from a second createSearchEngineManager call. Both are built the same way and
        // save credentials into the same project services. The search engine settings are also
        // built twice, once for the provider and once for the operation.
        ScanSuggestCompositeOperation scanSuggestCompositeOperation = new ScanSuggestCompositeOperation(
                applicationController.getConnectionSettings(),
                applicationController.getLivePlanProvider(),
                keywordTrackingSettings,
                searchEngineResultProvider,
                applicationController.getServerRequestInfo(),
                spsTokenHolder,
                blexTokenHolder,
                captchaSettingsService.getCaptchaSettings(),
                createSearchEngineManager(projectService),
                keywordSuggesterType,
                createKeywordSuggestorsSettings(projectService),
                keywordCollectorType,
                createKeywordCollectorsSettings(projectService),
                createSearchEngineSettings(projectService),
                competitionType,
                competitionQueryType,
                competitionSearchEngineType,
                commonSettings.getKeywordDifficultySearchEngineType(),
                categorizer,
                negativeKeywords,
                allExcludedKws,
                kws,
                projectService.getTrackedKeywordsService().getKeywords(),
                firstKeywordResearch);

        // Used only on a first keyword research, where it receives the tracked keywords service
        // and the difficulty engine from the common settings.
        NewProjectSuggestKeywordsOperationResultAcceptor newProjectSuggestKeywordsOperationResultAcceptor = new NewProjectSuggestKeywordsOperationResultAcceptor(
                projectService.getTrackedKeywordsService(), commonSettings.getKeywordDifficultySearchEngineType());

        ScanSuggestCompositeOperationStatistic operationStatistic = scanSuggestCompositeOperation.getOperationStatistic();
        SuggestKeywordsOperationResultAcceptor suggestKeywordsOperationResultAcceptor = new SuggestKeywordsOperationResultAcceptor(
                projectService.getFoundSuggestedKeywordService(),
                keywordListService,
                projectService.getTrackedKeywordsService(),
                applicationController,
                keywordResearchType,
                keywordCollectorType,
                keywordSuggesterType,
                commonSettings.getKeywordDifficultySearchEngineType(),
                competitionType,
                kws);

        // Runs when addTaskWithLock creates the task. Before the task is built, it registers the
        // onboarding listener for ranked-keyword or keyword-gap research and passes the task id to
        // the caller's consumer. Other research types register nothing.
        Function<TaskId, TypedTask> taskGenerator = taskId -> {
            RankTrackerOnBoardingManager onBoardingManager = (RankTrackerOnBoardingManager) applicationController.getOnBoardingManager();
            if (keywordResearchType == KeywordResearchType.RANKED_KEYWORDS) {
                onBoardingManager.registerRankingKeywordsTaskFinishedListener(taskId);
            } else if (keywordResearchType == KeywordResearchType.KEYWORD_GAP) {
                onBoardingManager.registerKeywordGapTaskFinishedListener(taskId);
            }

            // The caller receives the id before the task object exists, so it must not expect the
            // task itself to be ready at that point.
            taskIdConsumer.accept(taskId);

            return new ExecuteWithCommonTask(
                    applicationController.getConnectionSettings(),
                    taskId,
                    new ProjectInfo(projectService.getProjectId(), projectService.getShortName()),
                    scanSuggestCompositeOperation,
                    () -> operationStatistic,
                    firstKeywordResearch ?
                            newProjectSuggestKeywordsOperationResultAcceptor :
                            suggestKeywordsOperationResultAcceptor,
                    new SuggestKeywordsTaskInfo(keywordSuggesterType, keywordResearchType),
                    () -> addSuggestKeywordsTask(projectService, keywordSuggesterType, keywordCollectorType, keywordResearchType, kws, taskIdConsumer),
                    firstKeywordResearch ?
                            task -> () -> activateRankTrackingModule(projectService) :
                            task -> () -> activateKeywordResearchModule(projectService, keywordResearchType));
        };

        // A first keyword research is added without a KeywordResearchTaskLock, so it is not held
        // back by a lock on the same research type.
        if (firstKeywordResearch) {
            addTaskWithLock(taskGenerator);
        } else {
            addTaskWithLock(
                    taskGenerator,
                    Sets.newHashSet(new KeywordResearchTaskLock(RankTrackerTaskType.SUGGEST_KEYWORDS, projectService.getProjectId(), keywordResearchType))
            );
        }
    }

    /**
     * Adds a competitor suggestion task. Domain and topic suggester settings are converted from
     * the project's competitor research settings, combined with the server request info and both
     * token holders, and passed to a SuggestCompetitorsOperation for the given queries. The result
     * consumer stores the suggestions for the given research type.
     */
    @Override
    public void addSuggestCompetitorsTask(RankTrackerProjectService projectService, CompetitorResearchType competitorResearchType,
                                          CompetitorSuggesterType competitorSuggesterType, List<String> queries, @NotNull Consumer<TaskId> taskIdConsumer) {
        CompetitorResearchService competitorResearchService = projectService.getCompetitorResearchSettingsService();
        DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = competitorResearchService.getDomainCompetitorsSuggesterSettingsService();
        // Domain and topic settings are both converted, whichever suggester type is chosen; the
        // operation receives both inside CompetitorSuggesterSettings.
        DomainSuggesterSettings domainSuggesterSettings = CompetitorResearchSettingsUtil.toSettings(domainCompetitorsSuggesterService.getSettings());
        TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = competitorResearchService.getTopicCompetitorsSuggesterSettingsService();
        TopicCompetitorsSuggesterSettings topicCompetitorsSuggesterSettings = topicCompetitorsSuggesterService.getSettings();
        TopicSuggesterSettings topicSuggesterSettings = CompetitorResearchSettingsUtil.toSettings(topicCompetitorsSuggesterSettings);

        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        CompetitorSuggesterSettings competitorSuggesterSettings = new CompetitorSuggesterSettings(
                domainSuggesterSettings, topicSuggesterSettings, applicationController.getServerRequestInfo(),
                new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder()),
                new ThreadSafeTokenHolder(tokenStoreService.getBlexTokenHolder())
        );

        SuggestCompetitorsOperation operation = new SuggestCompetitorsOperation(applicationController.getConnectionSettings(), competitorSuggesterSettings,
                competitorSuggesterType, queries);
        SuggestCompetitorsOperationConsumer operationResultConsumer = new SuggestCompetitorsOperationConsumer(projectService, competitorResearchType);
        SuggestCompetitorsTaskInfo taskInfo = new SuggestCompetitorsTaskInfo(competitorSuggesterType, competitorResearchType);
        CompetitorResearchTaskLock taskLock = new CompetitorResearchTaskLock(RankTrackerTaskType.SUGGEST_COMPETITORS,
                projectService.getProjectId(), competitorResearchType);

        // One CompetitorResearchTaskLock per project and research type. The run-again action
        // repeats this method with the same queries and the same id consumer, so the consumer is
        // called again for the new task.
        createTask(taskInfo, projectService.getProjectInfo(), operation)
                .setResultConsumer(operationResultConsumer)
                .setTaskIdConsumer(taskId -> {
                    // Only domain-competitor research registers the onboarding listener; the
                    // caller's consumer receives the id for every research type.
                    if (competitorResearchType == CompetitorResearchType.DOMAIN_COMPETITORS) {
                        RankTrackerOnBoardingManager onBoardingManager = (RankTrackerOnBoardingManager) applicationController.getOnBoardingManager();
                        onBoardingManager.registerDomainCompetitorsTaskFinishedListener(taskId);
                    }
                    taskIdConsumer.accept(taskId);
                })
                .setLocks(taskLock)
                .setViewAction((suggestCompetitorsOperation) -> () -> activateCompetitorResearchModule(projectService, competitorResearchType))
                .setRunAgainAction(() -> addSuggestCompetitorsTask(projectService, competitorResearchType, competitorSuggesterType, queries, taskIdConsumer))
                .run(this);
    }

    /**
     * Opens the project, then its competitor research tab, and asks that tab to activate the
     * module for the given research type.
     */
    private void activateCompetitorResearchModule(RankTrackerProjectService projectService, CompetitorResearchType competitorResearchType) {
        applicationController.activateProjectControllerWithPath(projectService.getProjectId())
                .activate(CompetitorResearchTabController.class)
                .apply(competitorResearchTabController -> competitorResearchTabController.activeModule(competitorResearchType));
    }


    /**
     * Adds a top-pages suggestion for one target URL. It uses the project's top-pages settings,
     * both token holders and the live plan provider, and is locked by project and competitor
     * research type like competitor suggestions, with the SUGGEST_TOP_PAGES task type.
     */
    @Override
    public void addSuggestTopPagesTask(RankTrackerProjectService projectService, CompetitorResearchType competitorResearchType,
                                       UnicodeURL targetUrl, Consumer<TaskId> taskIdConsumer) {
        TopPagesSuggesterService suggesterService = projectService.getCompetitorResearchSettingsService().getTopPagesSuggesterSettingsService();
        TopPagesSuggesterSettings suggesterSettings = suggesterService.getSettings();
        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();

        SuggestTopPagesTaskInfo taskInfo = new SuggestTopPagesTaskInfo(targetUrl);
        // The target URL is passed both to the task info and to the operation, so the task list
        // shows the URL being analysed.
        SuggestTopPagesCompositeOperation operation = new SuggestTopPagesCompositeOperation(
                suggesterSettings, applicationController.getConnectionSettings(), applicationController.getLivePlanProvider(), applicationController.getServerRequestInfo(),
                new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder()), new ThreadSafeTokenHolder(tokenStoreService.getBlexTokenHolder()),
                targetUrl
        );

        SuggestTopPagesOperationConsumer operationConsumer = new SuggestTopPagesOperationConsumer(projectService);
        CompetitorResearchTaskLock taskLock = new CompetitorResearchTaskLock(RankTrackerTaskType.SUGGEST_TOP_PAGES,
                projectService.getProjectId(), competitorResearchType);

        createTask(taskInfo, projectService.getProjectInfo(), operation)
                .setTaskIdConsumer(taskIdConsumer)
                .setLocks(taskLock)
                .setResultConsumer(operationConsumer)
                .setViewAction((suggestTopPagesCompositeOperation) -> () -> activateCompetitorResearchModule(projectService, competitorResearchType))
                .setRunAgainAction(() -> addSuggestTopPagesTask(projectService, competitorResearchType, targetUrl, taskIdConsumer))
                .run(this);
    }

    /**
     * Refreshes SEO and PPC data for found suggestions. Only the keyword texts are sent. The
     * consumer writes the results to the tracked keywords, the keyword list and the found
     * suggestions, and reports SeoPowerSuite limits through the notifier. The research type is
     * used only for the lock and the view action.
     */
    @Override
    public void addUpdateKeywordResearchSeoAndPpcTask(RankTrackerProjectService projectService, KeywordResearchType keywordResearchType,
                                                      List<FoundSuggestedKeyword> foundSuggestedKeywords) {
        // Texts are taken in list order; the FoundSuggestedKeyword objects themselves are kept
        // only so that run-again can repeat the call with the same input.
        List<String> foundKeywords = foundSuggestedKeywords.stream().map(FoundSuggestedKeyword::getKeyword).collect(Collectors.toList());
        KeywordCollectorType keywordCollectorType = projectService.getKeywordCollectorService().getKeywordCollectorType();
        KeywordCollectorsSettings keywordCollectorsSettings = createKeywordCollectorsSettings(projectService);


        CompetitionType competitionType = projectService.getCompetitionType();

        // The collector type and competition type are read once here and passed both to the
        // operation and to the consumer, so both interpret the results with the same choices.
        UpdateSeoAndPpcCompositeOperation operation = new UpdateSeoAndPpcCompositeOperation(
                applicationController.getConnectionSettings(),
                applicationController.getLivePlanProvider(),
                parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                createSearchEngineManager(projectService),
                keywordCollectorType,
                keywordCollectorsSettings,
                createSearchEngineSettings(projectService),
                competitionType,
                projectService.getCompetitionQueryType(),
                projectService.getPopularityAnalyzerType(),
                foundKeywords
        );

        UpdateKeywordSeoPpcOperationConsumer operationResultAcceptor = new UpdateKeywordSeoPpcOperationConsumer(
                projectService.getTrackedKeywordsService(),
                projectService.getKeywordListService(),
                projectService.getFoundSuggestedKeywordService(),
                new SeoPowerSuiteSeoPpcLimitReachedNotifier(applicationController),
                keywordCollectorType,
                competitionType
        );

        Function<TaskId, TypedTask> taskGenerator = taskId -> new ExecuteWithCommonTask(
                applicationController.getConnectionSettings(),
                taskId,
                new ProjectInfo(projectService.getProjectId(), projectService.getShortName()),
                operation,
                operation::getOperationStatistic,
                operationResultAcceptor,
                new UpdateKeywordResearchSeoPpcTaskInfo(foundKeywords),
                () -> addUpdateKeywordResearchSeoAndPpcTask(projectService, keywordResearchType, foundSuggestedKeywords),
                task -> () -> activateKeywordResearchModule(projectService, keywordResearchType));

        addTaskWithLock(taskGenerator, Sets.newHashSet(
                new KeywordResearchTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_SEO_PPC, projectService.getProjectId(), keywordResearchType)
        ));
    }

    /**
     * Refreshes keyword difficulty of found suggestions on one engine. The operation queries
     * through its own result provider with the project's tracking settings and both token holders.
     * The consumer writes the values to found suggestions, tracked keywords and the keyword list
     * for that engine. It is locked by project and research type.
     */
    @Override
    public void addUpdateKeywordResearchKeywordDifficultyTask(RankTrackerProjectService projectService, KeywordResearchType keywordResearchType,
                                                              SearchEngineType searchEngineType, List<FoundSuggestedKeyword> suggestedKeywords) {

        List<String> allKeywords = suggestedKeywords.stream().map(FoundSuggestedKeyword::getKeyword).collect(Collectors.toList());
        SearchEngineManager searchEngineManager = createSearchEngineManager(projectService);
        ISearchEngineSettings searchEngineSettings = createSearchEngineSettings(projectService);
        IKeywordTrackingSettings keywordTrackingSettings = projectService.getKeywordTrackingSettings();

        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        TokenHolder spsTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder());
        TokenHolder blexTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getBlexTokenHolder());

        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(applicationController.getConnectionSettings(),
                searchEngineManager, parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                searchEngineSettings, applicationParametersService.getSearchSafetySettings(), applicationController.getServerRequestInfo(),
                new ApplicationParametersLivePlanProvider(applicationParametersService),
                new TrialLimitReachedNotifier(applicationController), spsTokenHolder
        );

        // The SPS holder wrapper is shared between the result provider and the operation; the Blex
        // holder goes only to the operation.
        UpdateSerpKeywordsDifficultyCompositeOperation operation = new UpdateSerpKeywordsDifficultyCompositeOperation(
                applicationController.getConnectionSettings(), keywordTrackingSettings, searchEngineResultProvider,
                applicationController.getLivePlanProvider(),
                applicationController.getServerRequestInfo(), spsTokenHolder, blexTokenHolder,
                searchEngineType, allKeywords
        );

        // The consumer is told the engine, since difficulty values are kept per search engine.
        UpdateKeywordResearchKeywordDifficultyOperationConsumer operationResultAcceptor = new UpdateKeywordResearchKeywordDifficultyOperationConsumer(
                projectService.getFoundSuggestedKeywordService(),
                projectService.getTrackedKeywordsService(),
                projectService.getKeywordListService(),
                searchEngineType
        );

        Function<TaskId, TypedTask> taskGenerator = taskId -> new ExecuteWithCommonTask(
                applicationController.getConnectionSettings(),
                taskId,
                new ProjectInfo(projectService.getProjectId(), projectService.getShortName()),
                operation,
                operation::getOperationStatistic,
                operationResultAcceptor,
                new UpdateKeywordResearchKeywordDifficultyTaskInfo(allKeywords),
                () -> addUpdateKeywordResearchKeywordDifficultyTask(projectService, keywordResearchType, searchEngineType, suggestedKeywords),
                task -> () -> activateKeywordResearchModule(projectService, keywordResearchType));

        addTaskWithLock(taskGenerator, Sets.newHashSet(
                new KeywordResearchTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_RESEARCH_KEYWORD_DIFFICULTY, projectService.getProjectId(), keywordResearchType)
        ));
    }

    /**
     * Opens the project, its keyword research tab, and then the module controller that
     * KeywordResearchSuggesterUtils maps to the research type.
     */
    private void activateKeywordResearchModule(RankTrackerProjectService projectService, KeywordResearchType keywordResearchType) {
        applicationController.activateProjectControllerWithPath(projectService.getProjectId())
                .activate(KeywordResearchTabController.class)
                .activate(KeywordResearchSuggesterUtils.getModuleControllerClass(keywordResearchType));
    }

    /**
     * Opens the project, the target keywords tab and the rank-tracking pane, the same path the
     * scheduled rank-check view action takes.
     */
    private void activateRankTrackingModule(RankTrackerProjectService projectService) {
        applicationController.activateProjectControllerWithPath(projectService.getProjectId())
                .activate(TargetKeywordsTabController.class)
                .activate(RankTrackingSplitPaneController.class);
    }

    /** The SEO/PPC check (searches, competition) of these keyword texts by the project's settings; its results are read from the operation. */
    public UpdateSeoAndPpcCompositeOperation createUpdateSeoAndPpcOperation(RankTrackerProjectService projectService, List<String> keywords) {
        // Only the operation is built: no task, lock or result consumer is attached, so running it
        // and storing the results are left to the caller.
        return new UpdateSeoAndPpcCompositeOperation(applicationController.getConnectionSettings(), applicationController.getLivePlanProvider(),
                parametersService.getCaptchaSettingsService().getCaptchaSettings(), createSearchEngineManager(projectService),
                projectService.getKeywordCollectorService().getKeywordCollectorType(), createKeywordCollectorsSettings(projectService),
                createSearchEngineSettings(projectService), projectService.getCompetitionType(), projectService.getCompetitionQueryType(),
                projectService.getPopularityAnalyzerType(), keywords);
    }

    /**
     * SEO and PPC refresh for keyword-list (history) entries. The operation and consumer match the
     * keyword research variant, but the task is locked by a DataGroupTaskLock keyed only on
     * project and the SEO and PPC group, not on keywords or research type, and its view opens the
     * keyword list panel.
     */
    @Override
    public void addUpdateKeywordListSeoAndPpcTask(RankTrackerProjectService projectService, List<HistoricalKeyword> historyKeywords) {
        List<String> foundKeywords = historyKeywords.stream().map(IKeyword::getQuery).collect(Collectors.toList());
        KeywordCollectorType keywordCollectorType = projectService.getKeywordCollectorService().getKeywordCollectorType();
        KeywordCollectorsSettings keywordCollectorsSettings = createKeywordCollectorsSettings(projectService);

        CompetitionType competitionType = projectService.getCompetitionType();

        UpdateSeoAndPpcCompositeOperation operation = new UpdateSeoAndPpcCompositeOperation(
                applicationController.getConnectionSettings(),
                applicationController.getLivePlanProvider(),
                parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                createSearchEngineManager(projectService),
                keywordCollectorType,
                keywordCollectorsSettings,
                createSearchEngineSettings(projectService),
                competitionType,
                projectService.getCompetitionQueryType(),
                projectService.getPopularityAnalyzerType(),
                foundKeywords
        );

        UpdateKeywordSeoPpcOperationConsumer operationResultAcceptor = new UpdateKeywordSeoPpcOperationConsumer(
                projectService.getTrackedKeywordsService(),
                projectService.getKeywordListService(),
                projectService.getFoundSuggestedKeywordService(),
                new SeoPowerSuiteSeoPpcLimitReachedNotifier(applicationController),
                keywordCollectorType,
                competitionType
        );

        UpdateKeywordListSeoPpcTaskInfo taskInfo = new UpdateKeywordListSeoPpcTaskInfo(foundKeywords);

        Function<UpdateSeoAndPpcCompositeOperation, Runnable> viewAction = operation1 -> () ->
                applicationController.activateProjectControllerWithPath(projectService.getProjectId())
                        .activate(KeywordResearchTabController.class)
                        .activate(KeywordListModulePanelController.class);

        // Keyed on the project and the data group only, so two keyword-list SEO/PPC tasks for the
        // same project produce equal locks whatever keywords they hold.
        DataGroupTaskLock dataGroupLock = new DataGroupTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_LIST_SEO_PPC, projectService.getProjectId(),
                KeywordDataGroup.SEO_AND_PPC_ANALYSIS);

        // No task id consumer or notification flag is set here, unlike the suggestion and
        // rank-check tasks.
        createTask(taskInfo, projectService.getProjectInfo(), operation)
                .setLocks(dataGroupLock)
                .setResultConsumer(operationResultAcceptor)
                .setRunAgainAction(() -> addUpdateKeywordListSeoAndPpcTask(projectService, historyKeywords))
                .setViewAction(viewAction)
                .run(this);
    }

    /**
     * Keyword difficulty for keyword-list entries on one engine. It uses the same operation type
     * as the keyword research variant, but a consumer that takes the keyword list service first,
     * and a DataGroupTaskLock on the difficulty group for the project, not on the engine.
     */
    @Override
    public void addUpdateKeywordListKeywordDifficultyTask(RankTrackerProjectService projectService, SearchEngineType searchEngineType,
                                                          List<HistoricalKeyword> historyKeywords) {

        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        TokenHolder spsTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder());
        TokenHolder blexTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getBlexTokenHolder());

        final List<String> allKeywords = historyKeywords.stream().map(IKeyword::getQuery).collect(Collectors.toList());
        SearchEngineManager searchEngineManager = createSearchEngineManager(projectService);
        ISearchEngineSettings searchEngineSettings = createSearchEngineSettings(projectService);
        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(applicationController.getConnectionSettings(),
                searchEngineManager, parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                searchEngineSettings, applicationParametersService.getSearchSafetySettings(), applicationController.getServerRequestInfo(),
                new ApplicationParametersLivePlanProvider(applicationParametersService),
                new TrialLimitReachedNotifier(applicationController), spsTokenHolder
        );

        UpdateSerpKeywordsDifficultyCompositeOperation operation = new UpdateSerpKeywordsDifficultyCompositeOperation(
                applicationController.getConnectionSettings(), projectService.getKeywordTrackingSettings(), searchEngineResultProvider,
                applicationController.getLivePlanProvider(),
                applicationController.getServerRequestInfo(), spsTokenHolder, blexTokenHolder,
                searchEngineType, allKeywords
        );

        UpdateKeywordListKeywordDifficultyOperationConsumer operationResultAcceptor = new UpdateKeywordListKeywordDifficultyOperationConsumer(projectService.getKeywordListService(), projectService.getTrackedKeywordsService(),
                projectService.getFoundSuggestedKeywordService(), searchEngineType);

        UpdateKeywordListKeywordDifficultyTaskInfo taskInfo = new UpdateKeywordListKeywordDifficultyTaskInfo(allKeywords);

        Function<UpdateSerpKeywordsDifficultyCompositeOperation, Runnable> viewAction = operation1 -> () ->
                applicationController.activateProjectControllerWithPath(projectService.getProjectId())
                        .activate(KeywordResearchTabController.class)
                        .activate(KeywordListModulePanelController.class);

        // The lock ignores the engine, so difficulty updates of the keyword list on two different
        // engines carry equal locks.
        DataGroupTaskLock dataGroupLock = new DataGroupTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_LIST_KEYWORD_DIFFICULTY,
                projectService.getProjectId(), KeywordDataGroup.KEYWORD_DIFFICULTY);


        createTask(taskInfo, projectService.getProjectInfo(), operation)
                .setLocks(dataGroupLock)
                .setResultConsumer(operationResultAcceptor)
                .setRunAgainAction(() -> addUpdateKeywordListKeywordDifficultyTask(projectService, searchEngineType, historyKeywords))
                .setViewAction(viewAction)
                .run(this);
    }

    /**
     * Fetches Search Console metrics for the given keyword texts with the project's console
     * settings converted for IO. The consumer stores them for the given source type. The task
     * always shows a notification and carries a single lock per project and source type.
     */
    @Override
    public void addUpdateSearchConsoleMetricsTask(RankTrackerProjectService projectService, List<String> keywords,
                                                  @NotNull SearchConsoleTaskSourceType sourceType) {
        IConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        GoogleSearchConsoleApiSettings searchConsoleSettings = projectService.getGoogleSearchConsoleService().getGoogleSearchConsoleSettings();

        UpdateSearchConsoleMetricsConcurrentCompositeOperation operation = new UpdateSearchConsoleMetricsConcurrentCompositeOperation(connectionSettings,
                GoogleSearchConsoleUtil.convert(searchConsoleSettings), keywords);
        UpdateSearchConsoleMetricsConcurrentCompositeOperationConsumer operationConsumer = new UpdateSearchConsoleMetricsConcurrentCompositeOperationConsumer(
                projectService, sourceType);

        // A one-element immutable set; an update started from another source type carries a
        // different lock value.
        ImmutableSet.Builder<TaskLock> locksBuilder = ImmutableSet.builder();
        locksBuilder.add(new SearchConsoleTaskLock(RankTrackerTaskType.UPDATE_SEARCH_CONSOLE_METRICS, projectService.getProjectId(), sourceType));
        ImmutableSet<TaskLock> locks = locksBuilder.build();

        // The view action receives a supplier that activates the project, plus the source type,
        // and decides from them where to navigate.
        UpdateSearchConsoleMetricsViewAction viewAction = new UpdateSearchConsoleMetricsViewAction(
                () -> applicationController.activateProjectControllerWithPath(projectService.getProjectId()), sourceType);

        UpdateSearchConsoleMetricsTaskInfo taskInfo = new UpdateSearchConsoleMetricsTaskInfo(keywords);
        createTask(taskInfo, projectService.getProjectInfo(), operation)
                .setShowNotification(true)
                .setResultConsumer(operationConsumer)
                .setLocks(locks)
                .setViewAction(viewAction)
                .run(this);

    }

    /**
     * Search Console metrics as a keyword data group. The EMPTY repository is enough because, with
     * GOOGLE_SEARCH_CONSOLE as the only group, neither the task-info nor the lock builders ask the
     * repository for settings.
     */
    @Override
    public void addUpdateSearchConsoleMetricsDataGroupTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords) {
        addUpdateKeywordDataGroupTask(projectService, DataGroupSettingsRepository.EMPTY, Collections.singletonList(KeywordDataGroup.GOOGLE_SEARCH_CONSOLE), keywords);
    }

    /**
     * Adds a SERP analysis of one keyword on one engine. The search, factor and SEO/PPC settings
     * are bundled into SerpAnalysisOperationSettings. The service is switched to this keyword and
     * engine before the operation is built. Four consumers push partial results (SERP entries,
     * PageSpeed, competition, SEO/PPC data) into the project's SERP analysis service as they
     * arrive.
     */
    @Override
    public void addSerpAnalysisTask(String keyword, SearchEngineType searchEngineType, RankTrackerProjectService projectService,
                                    ProjectContextManager projectContextManager, Consumer<TaskId> taskIdConsumer) {
        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        TokenHolder spsTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder());
        TokenHolder blexTokenHolder = new ThreadSafeTokenHolder(tokenStoreService.getBlexTokenHolder());

        SearchEngineManager searchEngineManager = createSearchEngineManager(projectService);
        ISearchEngineSettings searchEngineSettings = createSearchEngineSettings(projectService);

        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(applicationController.getConnectionSettings(),
                searchEngineManager, parametersService.getCaptchaSettingsService().getCaptchaSettings(),
                searchEngineSettings, applicationParametersService.getSearchSafetySettings(), applicationController.getServerRequestInfo(),
                new ApplicationParametersLivePlanProvider(applicationParametersService),
                new TrialLimitReachedNotifier(applicationController), spsTokenHolder
        );

        IFactorSettings factorSettings = createFactorSettings(projectService);

        // The collectors here take their SeoPowerSuite country from the project URL's TLD rather
        // than from the saved collector settings.
        KeywordCollectorsSettings keywordCollectorsSettings = createSerpAnalysisCollectorSettings(projectService);
        KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
        SeoPPCSettings seoPPCSettings = new SeoPPCSettings(
                keywordCollectorService.getYandexWordstatSettingsService().getYandexWordstatSettings().isUseForNumberOfSearches(),
                keywordCollectorsSettings);

        // The landing page is null when the keyword is not tracked in the project, when it has no
        // landing page, or when that page has no URL; the operation then receives null.
        UnicodeURL landingPage = Optional.ofNullable(projectService.getTrackedKeywordsService().getKeywordByQuery(keyword))
                .map(ITrackedKeyword::getLandingPage)
                .map(ILandingPage::getUrl)
                .orElse(null);

        // The same searchEngineManager instance is given both to the result provider and to the
        // operation settings, so credential updates during either step go through one decorator.
        SerpAnalysisOperationSettings operationSettings = new SerpAnalysisOperationSettings(keyword, landingPage, searchEngineType, searchEngineResultProvider,
                projectService.getKeywordTrackingSettings().isTrackSerpFeatures(), spsTokenHolder, blexTokenHolder,
                applicationController.getConnectionSettings(), applicationController.getServerRequestInfo(), applicationController.getLivePlanProvider(),
                factorSettings, searchEngineManager, projectService.getCompetitionType(), projectService.getCompetitionQueryType(),
                projectService.getCompetitionSearchEngineType(), seoPPCSettings
        );


        SerpAnalysisService serpAnalysisService = projectService.getSerpAnalysisService();
        // The parameters change before the task starts, so the service already reflects the new
        // keyword and engine when the first partial result arrives.
        serpAnalysisService.changeParameters(keyword, searchEngineType);

        BiConsumer<List<SerpAnalysisResult>, SerpAnalysisResult> serpAnalysisResultConsumer = new SerpAnalysisResultConsumer(serpAnalysisService);
        BiConsumer<UnicodeURL, GooglePageSpeed> pageSpeedUpdater = new SerpAnalysisPageSpeedResultConsumer(serpAnalysisService);
        BiConsumer<CompetitionType, Double> competitionUpdater = new SerpAnalysisCompetitionResultConsumer(serpAnalysisService);
        Consumer<CollectedKeyword> seoPPCUpdater = new SerpAnalysisSeoPPCResultConsumer(serpAnalysisService);

        SerpAnalysisCompositeOperation rootOperation = new SerpAnalysisCompositeOperation(operationSettings, projectContextManager,
                serpAnalysisResultConsumer, pageSpeedUpdater, competitionUpdater, seoPPCUpdater);

        ITaskInfo taskInfo = new SerpAnalysisTaskInfo(keyword, searchEngineType);

        // ALWAYS_TRUE is passed as the need-apply mode. No locks and no run-again action are set,
        // so the task has no lock set of its own.
        createTask(taskInfo, projectService.getProjectInfo(), rootOperation)
                .setTaskIdConsumer(taskIdConsumer)
                .setNeedApplyMode(NeedApplyMode.ALWAYS_TRUE)
                .setViewAction((op) -> () -> applicationController
                        .activateProjectControllerWithPath(projectService.getProjectId())
                        .activate(SerpAnalysisModuleCardController.class))
                .run(this);
    }

    /**
     * Collector settings for SERP analysis. They match createKeywordCollectorsSettings except for
     * the SeoPowerSuite country, which is derived from the project URL: the TLD maps to a country,
     * and its id is used if it appears in SeoPowerSuiteCollectorSettings.COUNTRY_IDS, otherwise
     * ANY_COUNTRY_ID is used.
     */
    private KeywordCollectorsSettings createSerpAnalysisCollectorSettings(RankTrackerProjectService projectService) {
        UnicodeURL projectUrl = projectService.getProjectUrl();
        // The TLD comes from the project's own URL, so two projects on different country domains
        // get different collector countries.
        String tld = UnicodeURLUtil.getTld(projectUrl);
        // Checked only when assertions are enabled; otherwise a null TLD goes on to
        // getCountryFromTld.
        assert tld != null;
        Country country = TldUtil.getCountryFromTld(tld);
        // The match compares country ids by equals and takes the first hit; an id missing from the
        // list falls back to ANY_COUNTRY_ID instead of failing.
        String countryId = Arrays.stream(SeoPowerSuiteCollectorSettings.COUNTRY_IDS)
                .filter(c -> c.equals(country.getCountryID()))
                .findFirst()
                .orElse(SeoPowerSuiteCollectorSettings.ANY_COUNTRY_ID);

        KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
        return new KeywordCollectorsSettingsImpl(
                GoogleAdsSettingsUtil.toCollectorsSettings(keywordCollectorService.getGoogleAdsSettingsService().getGoogleAdsSettings()),
                YandexWordstatSettingsMapper.toIoSettings(keywordCollectorService.getYandexWordstatSettingsService().getYandexWordstatSettings()),
                new SeoPowerSuiteCollectorSettingsImpl(countryId),
                applicationController.getServerRequestInfo(),
                new ThreadSafeTokenHolder(applicationParametersService.getTokenStoreService().getSpsTokenHolder())
        );
    }
}
