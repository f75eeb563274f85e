/*
 * Drives a progress panel that either asks a Google Ads suggester for new keywords or measures
 * searches and competition for keywords already suggested, then records scan statistics.
 * createRootOperation picks one of the two nested operations and wraps it in an
 * ExecuteWithCommonOperation. The nested operations report progress back through the add methods
 * into counters that showStatus and cleanup also read. cleanup hands AdWords results to
 * KeywordSuggestInfoProvider, and for an update it writes scan time and complete and failed task
 * counts into KeywordsScanInfo. createRootOperation must run before showStatus or cleanup, since
 * it creates the counters they read.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.ApplicationServerRequestInfoFactory;
import com.calnobex.commons.application.modules.io.ExternalServicesSettingsBean;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.KeywordCollectorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestor;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineHumanEmulationStrategy;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.ranktracker.controllers.RankTrackerAddEditProjectDialogController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.KeywordsScanInfo;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SuggestedKeyword;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.data.providers.KeywordsInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.UpdateSeoAndPpcCompositeOperation;
import com.calnobex.ranktracker.views.update.UpdateKEIProgressOperationPanelView;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateKEIForSuggestedKeywordsProgressPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {
    private UpdateKEIProgressOperationPanelView progressPanelView;
    /**
     * The progress counters are AtomicIntegers that operations add to through the add methods.
     * createRootOperation replaces them with fresh zeroed instances on every call, so counts never
     * carry over between runs.
     */
    private AtomicInteger totalKeywords;
    private AtomicInteger checkedNumberSearches;
    private AtomicInteger checkedCompetitionKeywords;
    /**
     * True when the project's collector type is anything but KeywordCollectorList.NONE. cleanup
     * uses it to decide whether missing search numbers also count as failed tasks.
     */
    private boolean collectorEnabled;
    /**
     * Copied from the project when the root operation is built and read by nested operations
     * through isCompetitorsNumberRequested.
     */
    private boolean competitorsNumberRequested;
    public static boolean flowFlag;
    public static boolean suggestionsEnabled;
    /**
     * Message key for the dialog that cleanup shows when the AdWords suggester yields no new
     * keywords.
     */
    private static final String EMPTY_SUGGESTIONS_MESSAGE_KEY = decode("");

    // Reverses the XOR encoding of a string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        // The view is kept in a field with its concrete type so showStatus can reach its three
        // counter labels.
        this.progressPanelView = new UpdateKEIProgressOperationPanelView(this);
        return this.progressPanelView;
    }

    @Override
    protected ExecuteWithCommonOperation createRootOperation() throws UnknownHostException {
        boolean flowFlag = UpdateKEIForSuggestedKeywordsProgressPanelController.flowFlag;
        this.totalKeywords = new AtomicInteger(0);
        this.checkedNumberSearches = new AtomicInteger(0);
        this.checkedCompetitionKeywords = new AtomicInteger(0);
        KeywordSuggestInfoProvider suggestInfoProvider = getProvider(KeywordSuggestInfoProvider.class);
        RankTrackerProject project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();
        ProjectKeywordCollectorsSettings projectKeywordCollectorsSettings = project.getProjectKeywordCollectorSettings();
        KeywordCollectorType collectorType = projectKeywordCollectorsSettings.getKeywordCollectorType();
        ApplicationControllerImpl controller = (ApplicationControllerImpl) getApplicationController();
        IProxifiedConnectionSettings connectionSettings = controller.getConnectionSettings();
        SearchEngineType powerType = project.getPopularityAnalyzerType();
        CompetitionQueryType competitionQueryType = project.getCompetitionQueryType();
        CompetitionType competitionType = project.getCompetitionType();
        RankTrackerApplicationParameters parameters = (RankTrackerApplicationParameters) controller.getParameters();
        // Human emulation strategy and project are bundled once and shared by whichever operation
        // is built below.
        SearchEngineSettings searchEngineSettings = new SearchEngineSettings(parameters.getSearchEngineHumanEmulationStrategy(), project);

        // Comparison uses equals against NONE, so any other collector type enables search-number
        // checking in the failed-task count.
        this.collectorEnabled = !collectorType.equals(KeywordCollectorList.NONE);
        this.competitorsNumberRequested = project.isGetCompetitorsNumber();

        KeywordSuggestorType keywordSuggestorType = suggestInfoProvider.getKeywordSuggestorType();
        ConcurrentCompositeOperation mainOperation;
        // Only the two AdWords suggestor types take the suggestion path. Any other suggestor type
        // goes straight to updating the existing suggestions.
        if ((keywordSuggestorType == KeywordSuggestorList.GOOGLE_ADWORDS_SUGGESTOR_TYPE) || (keywordSuggestorType == KeywordSuggestorList.GOOGLE_ADWORDS_PAGE_SUGGESTOR_TYPE)) {
            KeywordSuggestor keywordSuggestor = KeywordSuggestorList.getInstance().getKeywordSuggestor(keywordSuggestorType);

            keywordSuggestor.setSettings(suggestInfoProvider.getKeywordSuggestorSettings());

            List alreadySelectedKeywords = suggestInfoProvider.getInitialKeywords();
            // The suggester takes a String array, so the provider's initial keyword list is copied
            // into one of exactly its size.
            String[] keywordsArray = (String[]) alreadySelectedKeywords.toArray(new String[alreadySelectedKeywords.size()]);

            KeywordCollectorsSettings keywordCollectorsSettings = parameters.getKeywordCollectorsSettings();
            ApplicationServerRequestInfoFactory requestInfoFactory = new ApplicationServerRequestInfoFactory(controller);
            ExternalServicesSettingsBean externalSettings = new ExternalServicesSettingsBean(keywordCollectorsSettings, projectKeywordCollectorsSettings, requestInfoFactory);
            KeywordsInfoProvider keywordsInfoProvider = getProvider(KeywordsInfoProvider.class);

            // The project's current keywords and its case-sensitivity setting are passed in so the
            // suggestion operation can drop suggestions the project already tracks.
            KeywordsList keywords = keywordsInfoProvider.getKeywords().getKeywordsList();
            boolean caseSensitive = keywordsInfoProvider.getKeywords().getKeywordTrackingSettings().isCaseSensitive();
            mainOperation = new AdwordsSuggestionOperation(this, connectionSettings, searchEngineSettings, KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL, keywordSuggestor, getSearchEngineManager(), externalSettings, CompetitionType.GOOGLE_ADWORDS, keywords, caseSensitive, keywordsArray);
            if (!flowFlag) {
                return new ExecuteWithCommonOperation(connectionSettings, mainOperation, this);
            }
            // With the flow flag set, the suggested keywords operation below replaces the AdWords one
            RankTrackerStringKey.flowFlag = !RankTrackerStringKey.flowFlag;
        }
        // The list is copied, but its elements are the same SuggestedKeyword objects, so values
        // UpdateKeiOperation writes on them are visible wherever those objects are held.
        // totalKeywords starts at the list size, so the panel shows the full total from the start.
        List suggestedKeywords = new ArrayList(suggestInfoProvider.getSuggestedKeywords());
        this.totalKeywords.set(suggestedKeywords.size());

        mainOperation = new UpdateKeiOperation(this, suggestedKeywords, connectionSettings, keywordSuggestorType, collectorType, projectKeywordCollectorsSettings, powerType, searchEngineSettings, getSearchEngineManager(), competitionQueryType, competitionType);
        return new ExecuteWithCommonOperation(connectionSettings, mainOperation, this);
    }

    protected void showStatus() {
        // All three labels are refreshed from the counters' current values.
        this.progressPanelView.getTotalKeywordsLabel().setText(Integer.toString(this.totalKeywords.get()));
        this.progressPanelView.getCheckedCompetitionKeywordsLabel().setText(Integer.toString(this.checkedCompetitionKeywords.get()));
        this.progressPanelView.getCheckedNumberSearchesKeywordsLabel().setText(Integer.toString(this.checkedNumberSearches.get()));
    }

    @Override
    protected boolean cleanup(ExecuteWithCommonOperation mainOperation, boolean cancelled) {
        // The wrapped operation, not the wrapper, tells which path createRootOperation chose.
        Operation rootOperation = mainOperation.getMainOperation();
        if ((rootOperation instanceof AdwordsSuggestionOperation)) {
            KeywordSuggestInfoProvider suggestInfoProvider = getProvider(KeywordSuggestInfoProvider.class);
            List suggestedKeywords = ((AdwordsSuggestionOperation) rootOperation).getSuggestedKeywords();
            // The result list is stored even when empty, replacing whatever suggestions the
            // provider held before.
            suggestInfoProvider.setSuggestedKeywords(suggestedKeywords);
            if (suggestedKeywords.isEmpty()) {
                // No dialog is shown while the operation is still in STARTING state. Either way an
                // empty result returns false and leaves the scan info untouched.
                if (!rootOperation.getOperationState().equals(OperationState.STARTING)) {
                    MessageDialogProvider.showMessageDialog(this, new BundleOptionPaneStringKeySet(new RankTrackerStringKey(EMPTY_SUGGESTIONS_MESSAGE_KEY)), 1);
                }

                return false;
            }
        }
        // Scan statistics go to the add/edit project dialog's KeywordsScanInfo, with the wrapper's
        // operation time as scan time.
        KeywordsScanInfo keywordsScanInfo = getProvider(RankTrackerAddEditProjectDialogController.class).getKeywordsScanInfo();
        keywordsScanInfo.setScanTime(mainOperation.getOperationTime());

        // With the collector enabled, the larger shortfall of the two checks counts as failed. For
        // example, total 10, competition checked 8 and searches checked 6 gives max(2, 4) = 4
        // failed and 6 complete. Without a collector only competition counts, so the same numbers
        // give 2 failed and 8 complete.
        int failedTasks = this.collectorEnabled ? Math.max(this.totalKeywords.get() - this.checkedCompetitionKeywords.get(), this.totalKeywords.get() - this.checkedNumberSearches.get()) : this.totalKeywords.get() - this.checkedCompetitionKeywords.get();
        keywordsScanInfo.setCompleteTasks(this.totalKeywords.get() - failedTasks);
        keywordsScanInfo.setFailedTasks(failedTasks);

        return true;
    }

    /**
     * The three add methods let nested operations report progress. addAndGet keeps each update
     * atomic on the shared counters.
     */
    protected void addTotalKeywords(int keywordsNumber) {
        this.totalKeywords.addAndGet(keywordsNumber);
    }

    protected void addCheckedNumberSearches(int checkedNumberSearch) {
        this.checkedNumberSearches.addAndGet(checkedNumberSearch);
    }

    protected void addCheckedCompetitionKeywords(int checkedCompetitionKeywordsNumber) {
        this.checkedCompetitionKeywords.addAndGet(checkedCompetitionKeywordsNumber);
    }

    /**
     * These static accessors give the nested operation classes access to the controller's state
     * and strategy. Both strategy accessors return the same getHumanEmulationStrategy result.
     */
    static boolean isCollectorEnabled(UpdateKEIForSuggestedKeywordsProgressPanelController controller) {
        return controller.collectorEnabled;
    }

    static boolean isCompetitorsNumberRequested(UpdateKEIForSuggestedKeywordsProgressPanelController controller) {
        return controller.competitorsNumberRequested;
    }

    static ISearchEngineHumanEmulationStrategy getHumanEmulationStrategy(UpdateKEIForSuggestedKeywordsProgressPanelController controller) {
        return controller.getHumanEmulationStrategy();
    }

    static ISearchEngineHumanEmulationStrategy fetchHumanEmulationStrategy(UpdateKEIForSuggestedKeywordsProgressPanelController controller) {
        return controller.getHumanEmulationStrategy();
    }

    /** Asks the Google Ads suggester for keywords related to the given ones, leaving out the project's own keywords. */
    static class AdwordsSuggestionOperation extends ConcurrentCompositeOperation {
        /**
         * Filled by execute and read by cleanup through getSuggestedKeywords once the operation
         * has finished.
         */
        private final List<SuggestedKeyword> suggestedKeywords = new ArrayList<>();
        private final KeywordSuggestor keywordSuggestor;
        private final KeywordsList keywords;
        private final boolean caseSensitive;
        private final String[] initialKeywords;

        AdwordsSuggestionOperation(UpdateKEIForSuggestedKeywordsProgressPanelController controller, IProxifiedConnectionSettings connectionSettings,
                SearchEngineSettings searchEngineSettings, KeywordCollectorType collectorType, KeywordSuggestor keywordSuggestor, SearchEngineManager searchEngineManager,
                ExternalServicesSettingsBean externalSettings, CompetitionType competitionType, KeywordsList keywords, boolean caseSensitive, String[] initialKeywords) {
            super(new RankTrackerStringKey("operation.suggestKeywords.name"));
            this.keywordSuggestor = keywordSuggestor;
            this.keywords = keywords;
            this.caseSensitive = caseSensitive;
            this.initialKeywords = initialKeywords;
        }

        @Override
        protected void execute() throws Exception {
            for (String query : keywordSuggestor.suggest(initialKeywords)) {
                // A suggestion is kept only if no project keyword matches it, using exact or
                // case-insensitive comparison by the project setting. For example, with
                // case-insensitive tracking and "Shoes" in the project, a suggested "shoes" is
                // dropped. Repeated suggestions are not collapsed.
                if (keywords.stream().noneMatch(keyword -> caseSensitive ? keyword.getQuery().equals(query) : keyword.getQuery().equalsIgnoreCase(query)))
                    suggestedKeywords.add(new SuggestedKeyword(query));
            }
        }

        List<SuggestedKeyword> getSuggestedKeywords() {
            // Returns the live list, not a copy.
            return suggestedKeywords;
        }
    }

    /** Checks the searches and competition of the suggested keywords by the project's settings and keeps them on the suggestions. */
    static class UpdateKeiOperation extends ConcurrentCompositeOperation {
        private final UpdateKEIForSuggestedKeywordsProgressPanelController controller;
        private final List<SuggestedKeyword> suggestedKeywords;
        private final CompetitionType competitionType;
        /**
         * The fully qualified name is needed because a different KeywordCollectorType, from
         * another package, is imported at the top.
         */
        private final com.calnobex.commons.collectors.keyword.api.KeywordCollectorType keywordCollectorType;
        private final UpdateSeoAndPpcCompositeOperation seoPpcOperation;

        UpdateKeiOperation(UpdateKEIForSuggestedKeywordsProgressPanelController controller, List<SuggestedKeyword> suggestedKeywords,
                IProxifiedConnectionSettings connectionSettings, KeywordSuggestorType keywordSuggestorType, KeywordCollectorType collectorType,
                ProjectKeywordCollectorsSettings projectKeywordCollectorsSettings, SearchEngineType powerType, SearchEngineSettings searchEngineSettings,
                SearchEngineManager searchEngineManager, CompetitionQueryType competitionQueryType, CompetitionType competitionType) {
            super(new RankTrackerStringKey("operation.updateKEI.name"));
            this.controller = controller;
            this.suggestedKeywords = suggestedKeywords;
            this.competitionType = competitionType;
            // The project service supplies both the collector type used to tag search numbers and
            // the input for the SEO and PPC sub-operation.
            RankTrackerProjectService service = ((ProjectServiceProvider<RankTrackerProjectService>) controller.getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
            keywordCollectorType = service.getKeywordCollectorService().getKeywordCollectorType();
            List<String> queries = new ArrayList<>();
            // The sub-operation receives only the query strings, in the same order as the
            // suggestions.
            suggestedKeywords.forEach(keyword -> queries.add(keyword.getQuery()));
            seoPpcOperation = ((RankTrackerTaskServiceImpl) ((RankTrackerApplicationController) controller.getApplicationController()).getTaskService())
                    .createUpdateSeoAndPpcOperation(service, queries);
            // Registered as a sub-operation so it runs as part of this composite.
            addSubOperation(seoPpcOperation);
        }

        @Override
        protected void execute() throws Exception {
            // The base execution runs first. Only after it are the sub-operation's collected
            // keywords and competitions read back.
            super.execute();
            Map<String, SuggestedKeyword> byQuery = new HashMap<>();
            // Results are matched to suggestions by exact query text. If two suggestions share a
            // query, put keeps the later one, so only that object receives values.
            suggestedKeywords.forEach(keyword -> byQuery.put(keyword.getQuery(), keyword));
            for (CollectedKeyword collected : seoPpcOperation.getCollectedKeywords()) {
                SuggestedKeyword keyword = byQuery.get(collected.getKeyword());
                if (keyword != null) {
                    // Search volume and competition are always set for a matched keyword. Cost per
                    // click is set only when the collector returned one, so an earlier value is
                    // otherwise kept.
                    keyword.setSearchNum(keywordCollectorType, collected.getSearchVolume().getValue());
                    if (collected.getCostPerClick() != null)
                        keyword.setCostPerClick(collected.getCostPerClick().getValue());
                    keyword.setCompetition(competitionType, collected.getCompetition());
                }
            }
            // This runs after the collected keywords loop, so a competition from this map
            // overrides the one just taken from the collected keyword. Queries not among the
            // suggestions are ignored.
            seoPpcOperation.getCompetitions().forEach((query, competition) -> {
                if (byQuery.containsKey(query))
                    byQuery.get(query).setCompetition(competitionType, competition);
            });
            for (SuggestedKeyword keyword : suggestedKeywords) {
                // Each suggestion adds 1 to a counter when its value is anything but -2. For
                // example, 5 suggestions with 3 search numbers set add 3 to checkedNumberSearches.
                controller.addCheckedNumberSearches(keyword.getSearchNum() != -2 ? 1 : 0);
                controller.addCheckedCompetitionKeywords(keyword.getCompetition() != -2 ? 1 : 0);
            }
        }
    }
}
