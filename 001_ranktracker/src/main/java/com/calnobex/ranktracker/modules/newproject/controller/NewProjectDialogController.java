/*
 * Builds a new rank-tracking project from the choices gathered across a wizard: the project URL,
 * the search engine lists, the imported keywords, Google Ads, Analytics and Search Console
 * settings, and the sync options. Wizard pages fill private fields through the setters and
 * provider interfaces, and clearProjectData resets most of them. collectData creates the project
 * through the application's ProjectFactory. It then sets up sync, copies the URL and engine lists
 * onto the project, writes settings and keywords through the project service, and queues the first
 * background tasks. collectData needs projectUrl to be set first, and released() clears it so a
 * second collectData does nothing.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.controllers.IAddNewProjectDialog;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.localization.ProjectStringKey;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.googleanalytics.GoogleAnalyticsSettingsEditorProvider;
import com.calnobex.commons.application.modules.io.SearchEngineUtils;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.ISearchConsoleMetrics;
import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.oauth.Credential;
import com.calnobex.commons.application.modules.projectmanager.impl.ProjectFactory;
import com.calnobex.commons.application.modules.stat.data.EventType;
import com.calnobex.commons.application.modules.sync.SyncEventManager;
import com.calnobex.commons.application.modules.sync.SyncMessageUtil;
import com.calnobex.commons.application.service.GoogleAnalyticsService;
import com.calnobex.commons.application.service.GoogleSearchConsoleService;
import com.calnobex.commons.application.service.SyncService;
import com.calnobex.commons.application.util.StoredCredential;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.model.googleadwords.GoogleAdsAccountSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsSettings;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.model.sync.SyncDataType;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleSearchConsoleSuggestedKeyword;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.adwords.GoogleAdsSettingsProvider;
import com.calnobex.ranktracker.data.DefaultTableWorkspaces;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.KeywordListWorkspaceSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SearchConsoleMetricsImpl;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.data.service.CompetitorResearchService;
import com.calnobex.ranktracker.data.service.DomainCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.GoogleAdsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.data.service.KeywordGapSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.KeywordResearchSettingsService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankingKeywordsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.SeoPowerSuiteSettingsService;
import com.calnobex.ranktracker.data.service.SeoPowerSuiteSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.TopPagesSuggesterService;
import com.calnobex.ranktracker.data.service.TopicCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchWorkspacesSettings;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.modules.targetkeywords.controller.TargetKeywordsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Implements several provider interfaces so that wizard panels can read and change the same shared
 * state. Each interface maps onto one of the private fields below.
 */
public class NewProjectDialogController extends WizardDialogController implements IAddNewProjectDialog, UseSearchEngineListInfoProvider, ImportKeywordsInfoProvider, SearchEngineAcceptorProvider, GoogleAdsSettingsProvider,  GoogleAnalyticsSettingsEditorProvider {

    /**
     * Null until collectData creates it. After that, getProject returns the project that was just
     * built.
     */
    private RankTrackerProject project;

    /**
     * Replaced only by clearKeywords, because the interface setter throws. Panels change it in
     * place. Its search engines drive the keyword workspaces, the data group settings and the
     * ranking check, and its new keywords become the tracked keywords.
     */
    private ImportKeywordsSettings importKeywordsSettings;

    /**
     * Stored exactly as passed to the setter. The getter returns a read-only view of that same
     * list, not a copy.
     */
    private List<String> googleAnalyticsKeywords;

    private List<String> metaKeywords;

    private GoogleAdsSettings googleAdsSettings;

    /**
     * Starts at DOWNLOAD. clearProjectData does not reset it or its modification date, so these
     * values survive a refresh.
     */
    private SyncMessageUtil.Option googleAdsSyncOption = SyncMessageUtil.Option.DOWNLOAD;

    /**
     * A null value means initProject may overwrite the Ads countries and language with values
     * derived from the project TLD.
     */
    private Date googleAdsSyncModificationDate;

    private SyncMessageUtil.Option googleAnalyticsSyncOption = SyncMessageUtil.Option.DOWNLOAD;

    private Date googleAnalyticsSyncModificationDate;

    private GoogleAnalyticsSettings googleAnalyticsSettings;

    /**
     * Empty after clearSearchConsoleAccount. Each entry is matched by query text against the newly
     * added keywords to copy its metrics.
     */
    private List<GoogleSearchConsoleSuggestedKeyword> googleSearchConsoleSuggestedKeywords;

    /**
     * Null means no Search Console account was chosen, and initProject then skips all credential
     * setup.
     */
    private GoogleSearchConsoleApiSettings googleSearchConsoleSettings;

    /**
     * Copied into the project's UseSearchEngineList in initProject. customSearchEngineList is
     * copied into the regional list in the same way.
     */
    private List<SearchEngineType> useSearchEngineList;

    private List<SearchEngineType> customSearchEngineList;

    private UnicodeURL projectUrl;

    /**
     * Passes the panel controller class, the title string key and a dialog identifier to the
     * wizard base class.
     */
    public NewProjectDialogController() {
        super(NewProjectWizardPanelController.class, new ProjectStringKey("project.wizard.newproject"), "rankTrackerAddEditProjectDialog");
    }

    /**
     * Refreshing drops all collected data by delegating to clearProjectData.
     */
    protected void refreshData() throws Exception {
        clearProjectData();
    }

    /**
     * Resets the engine lists, keywords and account settings. It leaves projectUrl, the sync
     * options and the sync dates untouched.
     */
    void clearProjectData() {
        useSearchEngineList = new ArrayList<>();
        customSearchEngineList = new ArrayList<>();
        clearKeywords();
        clearAdwordsAccount();
        clearAnalyticsAccount();
        clearSearchConsoleAccount();
    }

    /**
     * Metadata keywords are reset here together with the import settings. The Analytics keyword
     * list is reset in clearAnalyticsAccount instead.
     */
    private void clearKeywords() {
        importKeywordsSettings = new ImportKeywordsSettings();
        metaKeywords = new ArrayList<>();
    }

    /**
     * Ads settings go back to the defaults from createDefault rather than to null, so
     * getAccountSettings keeps working after a clear.
     */
    private void clearAdwordsAccount() {
        googleAdsSettings = GoogleAdsSettings.createDefault();
    }

    public void clearAnalyticsAccount() {
        googleAnalyticsKeywords = new ArrayList<>();
        googleAnalyticsSettings = new GoogleAnalyticsSettings();
    }

    /**
     * Uses an immutable empty list, so the suggested keywords can only change by replacing the
     * list through the setter.
     */
    void clearSearchConsoleAccount() {
        googleSearchConsoleSuggestedKeywords = Collections.emptyList();
        googleSearchConsoleSettings = null;
    }

    public Project getProject() {
        return project;
    }

    @Override
    public List<SearchEngineType> getUseSearchEngineList() {
        // Returns a live read-only view: later add and remove calls show up through it, but
        // callers cannot change the list themselves.
        return Collections.unmodifiableList(useSearchEngineList);
    }

    /**
     * Despite the region name, this returns the custom engine list, which initProject copies into
     * the project's regional list.
     */
    public List<SearchEngineType> getRegionSearchEngineList() {
        return Collections.unmodifiableList(customSearchEngineList);
    }

    /**
     * List.add accepts duplicates, and List.remove in removeCustomSE drops only the first equal
     * entry. Adding one engine twice and removing it once leaves one copy.
     */
    public void addCustomSE(SearchEngineType searchEngineType) {
        customSearchEngineList.add(searchEngineType);
    }

    public void removeCustomSE(SearchEngineType searchEngineType) {
        customSearchEngineList.remove(searchEngineType);
    }

    public void addUsedSE(SearchEngineType searchEngineType) {
        useSearchEngineList.add(searchEngineType);
    }

    @Override
    public void setAllUsedSE(Iterable<SearchEngineType> searchEngineTypes) {
        // Clears the list first so that the iterable replaces its contents rather than adding to
        // them.
        useSearchEngineList.clear();
        searchEngineTypes.forEach(s -> useSearchEngineList.add(s));
    }

    @Override
    public void removeUsedSE(SearchEngineType searchEngineType) {
        useSearchEngineList.remove(searchEngineType);
    }

    @Override
    public SearchEngineAcceptor getSearchEngineAcceptor() {
        // Always returns SUPPORTED_DIRECT. getPreferredSearchEngineAcceptor below always returns
        // DIRECT.
        return SearchEngineAcceptor.SUPPORTED_DIRECT;
    }

    public SearchEngineAcceptor getPreferredSearchEngineAcceptor() {
        return SearchEngineAcceptor.DIRECT;
    }

    @Override
    public ImportKeywordsSettings getImportKeywordsSettings() {
        return importKeywordsSettings;
    }

    @Override
    public void setImportKeywordsSettings(ImportKeywordsSettings importKeywordsSettings) {
        // Always throws. Callers must change the settings object returned by
        // getImportKeywordsSettings in place.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns a read-only view of whatever list was last passed to setGoogleAnalyticsKeywords, or
     * of the list made by clearAnalyticsAccount.
     */
    List<String> getGoogleAnalyticsKeywords() {
        return Collections.unmodifiableList(googleAnalyticsKeywords);
    }

    void setGoogleAnalyticsKeywords(List<String> googleAnalyticsKeywords) {
        this.googleAnalyticsKeywords = googleAnalyticsKeywords;
    }

    List<String> getMetaKeywords() {
        return Collections.unmodifiableList(metaKeywords);
    }

    void setMetaKeywords(List<String> metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    /**
     * The projectUrl check makes this a one-shot step. The first call with a URL set builds one
     * project. After released() sets projectUrl to null, another call returns early and trips the
     * assertion when assertions are enabled.
     */
    protected void collectData() {
        if (projectUrl == null) {
            assert false : "Collect data already done";
            return;
        }

        // The cast requires the application controller to be a RankTrackerApplicationController.
        // Otherwise a ClassCastException is thrown before any project is created.
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        ProjectFactory<RankTrackerProject> projectFactory = applicationController.getProjectFactory();
        project = projectFactory.create();
        RankTrackerProjectService projectService = applicationController.createProjectService(project);

        // The order matters. initProject(project) must set the URL before
        // initProject(projectService) reads it to get the TLD, and addOperations must run last
        // because its tasks read the tracked keywords added in the step before.
        initSync(projectService);
        initProject(project);
        initProject(projectService);
        addOperations(projectService);
    }

    protected void released() {
        // Clearing the URL here is what stops a repeated collectData from building a second
        // project.
        projectUrl = null;
    }

    /**
     * Replaces the contents of the project's own engine lists with the wizard's lists, leaving
     * nothing from the defaults of the newly created project.
     */
    private void initProject(RankTrackerProject project) {
        UseSearchEngineList useSearchEngineList = project.getUseSearchEngineList();
        RegionSearchEngineList regionalSearchEngineList = project.getRegionalSearchEngineList();

        project.setProjectUrl(projectUrl);

        useSearchEngineList.clear();
        useSearchEngineList.addAll(this.useSearchEngineList);
        regionalSearchEngineList.clear();
        regionalSearchEngineList.addAll(customSearchEngineList);
    }

    /**
     * Writes the workspaces, data group settings, account credentials, country-specific suggester
     * settings, Ads settings and keywords into the service of the new project.
     */
    private void initProject(RankTrackerProjectService projectService) {
        // The workspaces are supplied as a factory taking the parent, and they are built for the
        // search engines chosen in the import settings.
        projectService.setTrackedKeywordWorkspaces(parent -> DefaultTableWorkspaces.createKeywordsWorkspacesList(parent, importKeywordsSettings.getSearchEngines()));
        KeywordResearchWorkspaceSettings.createDefaultWorkspaces(projectService::setSuggestersWorkspace);
        CompetitorResearchWorkspacesSettings.createDefaultWorkspaces(projectService::setCompetitorSuggesterWorkspace);
        projectService.setTopPagesWorkspace(CompetitorResearchWorkspacesSettings::createTopPagesWorkspace);
        projectService.getKeywordListService().setKeywordListWorkspace(KeywordListWorkspaceSettings::createDefaultWorkspace);
        projectService.setDataGroupSettings(new KeywordDataGroupPredefinedSettingsFactory(importKeywordsSettings.getSearchEngines()));
        // This is null only if a caller passed null to setGoogleAnalyticsSettings, because
        // clearAnalyticsAccount stores a new empty object.
        if (googleAnalyticsSettings != null) {
            GoogleAnalyticsService googleAnalyticsService = projectService.getGoogleAnalyticsService();
            googleAnalyticsService.saveGoogleAnalyticsSettings(googleAnalyticsSettings);
        }

        // The access and refresh tokens form the Credential, and the client ID and secret form the
        // StoredCredential. The client credentials are set before the token and website are
        // applied.
        if (googleSearchConsoleSettings != null) {
            Credential credential = new Credential(
                    googleSearchConsoleSettings.getAccessToken(),
                    googleSearchConsoleSettings.getRefreshToken(),
                    null);
            StoredCredential storedCredential = new StoredCredential(
                    googleSearchConsoleSettings.getClientId(),
                    googleSearchConsoleSettings.getClientSecret());
            GoogleSearchConsoleService searchConsoleService = projectService.getGoogleSearchConsoleService();
            searchConsoleService.updateCredentials(storedCredential);
            searchConsoleService.update(credential, googleSearchConsoleSettings.getWebsite());
        }

        // The country comes from the TLD of the URL already set on the project, so this depends on
        // initProject(project) having run first.
        String tld = UnicodeURLUtil.getTld(project.getProjectUrl());
        assert tld != null;
        Country country = TldUtil.getCountryFromTld(tld);
        // Country settings are applied only when the TLD country's ID is in the supported set. If
        // it is, every suggester below gets that same ID. If not, all of them keep their defaults
        // and the Ads settings keep their countries.
        if (RankingKeywordsSuggesterSettings.COUNTRY_IDS.contains(country.getCountryID())) {
            KeywordResearchSettingsService keywordResearchSettingsService = projectService.getKeywordResearchSettingsService();
            RankingKeywordsSuggesterSettingsService rankingKeywordsSuggesterSettingsService = keywordResearchSettingsService.getRankingKeywordsSuggesterSettingsService();
            rankingKeywordsSuggesterSettingsService.updateCountryId(country.getCountryID());
            KeywordGapSuggesterSettingsService keywordGapSuggesterSettingsService = keywordResearchSettingsService.getKeywordGapSuggesterSettingsService();
            keywordGapSuggesterSettingsService.updateCountry(country.getCountryID());

            CompetitorResearchService competitorResearchService = projectService.getCompetitorResearchSettingsService();
            DomainCompetitorsSuggesterService domainCompetitorsSuggesterService = competitorResearchService.getDomainCompetitorsSuggesterSettingsService();
            TopicCompetitorsSuggesterService topicCompetitorsSuggesterService = competitorResearchService.getTopicCompetitorsSuggesterSettingsService();
            TopPagesSuggesterService topPagesSuggesterService = competitorResearchService.getTopPagesSuggesterSettingsService();
            domainCompetitorsSuggesterService.updateCountry(country.getCountryID());
            topicCompetitorsSuggesterService.updateCountry(country.getCountryID());
            topPagesSuggesterService.updateCountry(country.getCountryID());

            SeoPowerSuiteSuggesterSettingsService seoPowerSuiteSuggesterSettingsService = keywordResearchSettingsService.getSeoPowerSuiteSuggesterSettingsService();
            seoPowerSuiteSuggesterSettingsService.updateCountryId(country.getCountryID());
            seoPowerSuiteSuggesterSettingsService.updateLanguageId(TldUtil.tldToGoogleLanguageCode(tld));

            GoogleAdsSuggesterSettingsService googleAdsSuggesterSettingsService = keywordResearchSettingsService.getGoogleAdsSuggesterSettingsService();
            // The Ads suggester takes a list of countries, so the single TLD country is wrapped in
            // a one-element list.
            googleAdsSuggesterSettingsService.updateCountryId(Collections.singletonList(country.getCountryID()));
            googleAdsSuggesterSettingsService.updateLanguageId(TldUtil.tldToGoogleLanguageCode(tld));

            KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
            SeoPowerSuiteSettingsService seoPowerSuiteSettingsService = keywordCollectorService.getSeoPowerSuiteSettingsService();
            seoPowerSuiteSettingsService.updateCountryId(country.getCountryID());
            // The Google engine matching the TLD is used both for keyword difficulty and as the
            // engine of the keyword list.
            SearchEngineType tldSearchEngine = SearchEngineUtils.getGoogleSearchEngineByTld(tld);
            projectService.getKeywordResearchSettingsService().getCommonSettingsService().updateKeywordDifficultySearchEngineType(tldSearchEngine);
            projectService.getKeywordListService().setSearchEngineType(tldSearchEngine);

            // The TLD country and language replace the Ads targeting only when no Ads sync
            // modification date was set. A set date keeps the Ads settings as they are.
            if (googleAdsSyncModificationDate == null) {
                googleAdsSettings.setCountries(Collections.singletonList(country.getCountryID()));
                googleAdsSettings.setLanguageId(TldUtil.tldToGoogleLanguageCode(tld));
            }
        }

        // The Keyword Gap target URL is set whatever the country, unlike the settings inside the
        // block above.
        projectService.getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService().updateTargetUrl(projectUrl);

        // The account settings and the manager (MCC) account settings are saved separately. A
        // country change made just above is not part of either call.
        GoogleAdsSettingsService service = projectService.getKeywordCollectorService().getGoogleAdsSettingsService();
        service.saveAccountSettings(googleAdsSettings.getAccountSettings());
        service.saveMccAccountSettings(googleAdsSettings.getMccAccountSettings());

        // Keywords are added before the metrics are applied, because the metrics are stored by the
        // ID that each added keyword receives.
        List<IKeyword> newKeywords = addNewKeywords(projectService.getTrackedKeywordsService());
        applySearchConsoleMetrics(projectService, newKeywords);
    }

    /**
     * Adds each new keyword through the tracked keyword service in import order and returns the
     * resulting keywords in that same order.
     */
    private List<IKeyword> addNewKeywords(TrackedKeywordService trackedKeywordService) {
        return importKeywordsSettings.getNewKeywords().stream()
                .map(trackedKeywordService::addKeyword)
                .collect(Collectors.toList());
    }

    /**
     * For each suggested keyword, scans the new keywords for the first one whose query equals it
     * and stores that suggestion's clicks, impressions, CTR and average rank. Suggestions with no
     * matching keyword are skipped. With 50 suggestions and 200 keywords, this makes up to 10,000
     * comparisons.
     */
    private void applySearchConsoleMetrics(RankTrackerProjectService projectService, List<IKeyword> newKeywords) {
        TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
        googleSearchConsoleSuggestedKeywords.forEach(googleSearchConsoleKeyword ->
                newKeywords.stream()
                        .filter(keyword -> keyword.getQuery().equals(googleSearchConsoleKeyword.getKeyword()))
                        .findFirst()
                        .ifPresent(keyword -> {
                            long keywordId = keyword.getId();
                            trackedKeywordsService.updateSearchConsoleMetrics(keywordId, new SearchConsoleMetricsImpl(
                                    googleSearchConsoleKeyword.getClicks(),
                                    googleSearchConsoleKeyword.getImpressions(),
                                    googleSearchConsoleKeyword.getCtr(),
                                    googleSearchConsoleKeyword.getAvgRank()));
                        }));

    }

    /**
     * Queues the ranking check, the SEO/PPC update, the conditional organic traffic and Search
     * Console updates, and the domain strength and thumbnail tasks, in that order.
     */
    private void addOperations(RankTrackerProjectService projectService) {
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();

        addCheckRankingOperation(taskService, projectService);
        addUpdateSeoPpcOperation(taskService, projectService);
        addUpdateOrganicTrafficOperation(taskService, projectService);
        addUpdateSearchConsoleMetricsOperation(taskService, projectService);
        taskService.addDomainStrengthTask(projectService);
        taskService.addDomainThumbnailTask(projectService);
    }

    /**
     * Records the first-wizard-success statistic event as the ranking task is queued. The task is
     * given every tracked keyword and the engines from the import settings.
     */
    private void addCheckRankingOperation(RankTrackerTaskService taskService, RankTrackerProjectService projectService) {
        List<SearchEngineType> searchEngineTypes = importKeywordsSettings.getSearchEngines();
        List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords();

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        applicationController.getStatisticManager().addEvent(EventType.FIRST_WIZARD_SUCCESS);

        // When the ranking task finishes, the callback opens the new project and moves to its
        // target keywords tab and the rank tracking pane.
        taskService.addNewProjectCheckRankingsTask(projectService, keywords, searchEngineTypes, () ->
                applicationController.activateProjectControllerWithPath(projectService.getProjectId())
                        .activate(TargetKeywordsTabController.class)
                        .activate(RankTrackingSplitPaneController.class));
    }

    /**
     * Queues an SEO/PPC data group update for every tracked keyword, with no condition.
     */
    private void addUpdateSeoPpcOperation(RankTrackerTaskService taskService, RankTrackerProjectService projectService) {
        List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords();
        taskService.addUpdateSeoPpcDataGroupTask(projectService, keywords);
    }

    /**
     * Runs only when the service holds Analytics settings. The organic traffic group is then
     * updated from a fixed repository set to Google Analytics, not from the project's data group
     * settings.
     */
    private void addUpdateOrganicTrafficOperation(RankTrackerTaskService taskService, RankTrackerProjectService projectService) {
        if (projectService.getGoogleAnalyticsService().getGoogleAnalyticsSettings() != null) {
            List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords();
            DataGroupSettingsRepository<KeywordDataGroup> dataGroupSettingsRepository = new UnmodifiedDataGroupSettingsRepository(
                    KeywordDataGroup.ORGANIC_TRAFFIC,
                    new OrganicTrafficDataGroupSettings(OrganicTrafficDataGroupSettings.Setting.GOOGLE_ANALYTICS));
            taskService.addUpdateKeywordDataGroupTask(projectService, dataGroupSettingsRepository, Collections.singletonList(KeywordDataGroup.ORGANIC_TRAFFIC), keywords);
        }
    }

    /**
     * Runs only when Search Console settings are present and not empty. Keywords whose metrics
     * were filled from the suggestions earlier do not need this fetch.
     */
    private void addUpdateSearchConsoleMetricsOperation(RankTrackerTaskService taskService, RankTrackerProjectService projectService) {
        GoogleSearchConsoleApiSettings searchConsoleSettings = projectService.getGoogleSearchConsoleService().getGoogleSearchConsoleSettings();
        if (searchConsoleSettings != null && !searchConsoleSettings.isEmpty()) {
            // keywords that still hold the -2 placeholder in any search console metric
            List<ITrackedKeyword> keywords =
                    projectService.getTrackedKeywordsService().getKeywords().stream()
                            .filter(keyword -> {
                                ISearchConsoleMetrics metrics = keyword.getSearchConsoleMetrics();
                                return metrics.getClicks() == -2 ||
                                        metrics.getImpressions() == -2 ||
                                        metrics.getCTR() == -2d ||
                                        metrics.getAvgRank() == -2d;
                            }).collect(Collectors.toList());
            // If every keyword already has real values, no task is queued at all.
            if (!keywords.isEmpty()) {
                taskService.addUpdateSearchConsoleMetricsDataGroupTask(projectService, keywords);
            }
        }
    }

    /**
     * Starts from the default active sync types, adjusts the Ads and Analytics entries, stores the
     * set, and then records upload flags and modification dates.
     */
    private void initSync(RankTrackerProjectService projectService) {
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
        SyncEventManager<RankTrackerProject> syncEventManager = applicationController.getSyncEventManager();
        Set<SyncDataType> syncTypes = syncEventManager.createProjectsDefaultActiveSettingsTypes();

        SyncService syncService = projectService.getSyncService();

        // UPLOAD and DOWNLOAD turn Ads sync on and NO_SYNC turns it off. Any other option leaves
        // the default set as it is.
        switch (googleAdsSyncOption) {
            case UPLOAD:
            case DOWNLOAD:
                syncTypes.add(SyncDataType.GOOGLE_ADWORDS);
                break;
            case NO_SYNC:
                syncTypes.remove(SyncDataType.GOOGLE_ADWORDS);
                break;
        }

        // Analytics sync is always turned on, whatever googleAnalyticsSyncOption is. That option
        // only affects the upload flag and the date below.
        syncTypes.add(SyncDataType.GOOGLE_ANALYTICS);
        // The sync types are stored before the upload flags and dates are set on the sync service.
        syncEventManager.setProjectSyncTypes(projectService, syncTypes);
        // UPLOAD also marks Ads data as needing upload. Both UPLOAD and DOWNLOAD record the
        // modification date, which may be null.
        switch (googleAdsSyncOption) {
            case UPLOAD:
                syncService.addNeedUploadType(SyncDataType.GOOGLE_ADWORDS);
                syncService.setModificationDate(SyncDataType.GOOGLE_ADWORDS, googleAdsSyncModificationDate);
                break;
            case DOWNLOAD:
                syncService.setModificationDate(SyncDataType.GOOGLE_ADWORDS, googleAdsSyncModificationDate);
                break;
        }

        // Follows the same rules for Analytics: UPLOAD marks the data for upload and records the
        // date, and DOWNLOAD records only the date.
        switch (googleAnalyticsSyncOption) {
            case UPLOAD:
                syncService.addNeedUploadType(SyncDataType.GOOGLE_ANALYTICS);
                syncService.setModificationDate(SyncDataType.GOOGLE_ANALYTICS, googleAnalyticsSyncModificationDate);
                break;
            case DOWNLOAD:
                syncService.setModificationDate(SyncDataType.GOOGLE_ANALYTICS, googleAnalyticsSyncModificationDate);
                break;
        }

    }

    public UnicodeURL getProjectUrl() {
        return projectUrl;
    }

    /**
     * Stores the whole UnicodeURL as projectUrl. A non-null value is what allows collectData to
     * run.
     */
    public void setProjectDomain(UnicodeURL unicodeURL) {
        this.projectUrl = unicodeURL;
    }

    public GoogleAdsSettings getGoogleAdsSettings() {
        return googleAdsSettings;
    }

    /**
     * Replaces the whole settings object. getAccountSettings and setAccountSettings then work on
     * the new object.
     */
    public void setGoogleAdsSettings(GoogleAdsSettings googleAdsSettings) {
        this.googleAdsSettings = googleAdsSettings;
    }

    public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
        return googleAnalyticsSettings;
    }

    public void setGoogleAnalyticsSettings(GoogleAnalyticsSettings googleAnalyticsSettings) {
        this.googleAnalyticsSettings = googleAnalyticsSettings;
    }

    public void setGoogleAnalyticsSyncOption(SyncMessageUtil.Option googleAnalyticsSyncOption) {
        this.googleAnalyticsSyncOption = googleAnalyticsSyncOption;
    }

    public void setGoogleAdsSyncOption(SyncMessageUtil.Option googleAdsSyncOption) {
        this.googleAdsSyncOption = googleAdsSyncOption;
    }

    public void setGoogleAdsSyncModificationDate(Date googleAdsSyncModificationDate) {
        this.googleAdsSyncModificationDate = googleAdsSyncModificationDate;
    }

    public void setGoogleAnalyticsSyncModificationDate(Date googleAnalyticsSyncModificationDate) {
        this.googleAnalyticsSyncModificationDate = googleAnalyticsSyncModificationDate;
    }

    /**
     * Passes through to the current Ads settings, which after a clear are the default object made
     * by createDefault.
     */
    @Override
    public GoogleAdsAccountSettings getAccountSettings() {
        return googleAdsSettings.getAccountSettings();
    }

    @Override
    public void setAccountSettings(GoogleAdsAccountSettings settings) {
        googleAdsSettings.setAccountSettings(settings);
    }

    /**
     * Stored without copying. The entries are read only when collectData applies their metrics to
     * keywords with matching queries.
     */
    public void setGoogleSearchConsoleSuggestedKeywords(List<GoogleSearchConsoleSuggestedKeyword> googleSearchConsoleSuggestedKeywords) {
        this.googleSearchConsoleSuggestedKeywords = googleSearchConsoleSuggestedKeywords;
    }

    public List<GoogleSearchConsoleSuggestedKeyword> getGoogleSearchConsoleSuggestedKeywords() {
        return googleSearchConsoleSuggestedKeywords;
    }

    public GoogleSearchConsoleApiSettings getGoogleSearchConsoleSettings() {
        return googleSearchConsoleSettings;
    }

    /**
     * A non-null value makes initProject set up Search Console credentials and the website for the
     * new project.
     */
    public void setGoogleSearchConsoleSettings(GoogleSearchConsoleApiSettings googleSearchConsoleSettings) {
        this.googleSearchConsoleSettings = googleSearchConsoleSettings;
    }
}
