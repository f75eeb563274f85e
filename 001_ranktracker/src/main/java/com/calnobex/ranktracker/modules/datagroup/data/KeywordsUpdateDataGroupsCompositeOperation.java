/*
 * Builds, in its constructor, one sub-operation for each selected data group of an update task and
 * pairs it with an applier that later writes that group's result into a project. The
 * sub-operations run concurrently under the base composite operation. The appliers wait in
 * resultAppliers in the order the groups were added. The consumer from getOperationResultConsumer
 * runs them against a project service, and each applier does nothing unless its own operation
 * ended in the OK state.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.application.modules.googlesearchconsole.GoogleSearchConsoleUtil;
import com.calnobex.commons.application.modules.io.searchengine.util.LimitReachedNotifier;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.settings.KeywordSuggesterSettingsImpl;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.PageTraffic;
import com.calnobex.ranktracker.util.PositionAnalyzerFactory;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.ScanKeywordsResultConsumer;
import com.calnobex.ranktracker.util.SuggestKeywordsCompositeOperation;
import com.calnobex.ranktracker.util.UpdateKeywordDataTaskInfo;
import com.calnobex.ranktracker.util.UpdateKeywordDifficultyCompositeOperation;
import com.calnobex.ranktracker.util.UpdateKeywordSeoPpcOperationConsumer;
import com.calnobex.ranktracker.util.UpdateSearchConsoleMetricsConcurrentCompositeOperation;
import com.calnobex.ranktracker.util.UpdateSearchConsoleMetricsConcurrentCompositeOperationConsumer;
import com.calnobex.ranktracker.util.UpdateSeoAndPpcCompositeOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Updates the selected data groups of the given keywords: one sub-operation per group (per engine
 * for keyword difficulty), all running side by side. The results are written to the project by the
 * result consumer once the task is applied.
 */
public class KeywordsUpdateDataGroupsCompositeOperation extends ConcurrentCompositeOperation
        implements OperationStatisticProvider<KeywordsUpdateDataGroupsOperationStatistic> {

    /**
     * Kept only to be handed back by getInitTaskInfo; the group selection and the query list are
     * read from it once, in the constructor.
     */
    private final UpdateKeywordDataTaskInfo taskInfo;
    /**
     * Filled only through add, one entry per sub-operation and in the same order; nothing removes
     * entries.
     */
    private final List<Consumer<RankTrackerProjectService>> resultAppliers = new ArrayList<>();
    private final KeywordsUpdateDataGroupsOperationStatistic operationStatistic;

    public KeywordsUpdateDataGroupsCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
                                                      CaptchaSettings captchaSettings, ISearchEngineSettings searchEngineSettings,
                                                      SearchEngineManager searchEngineManager, PositionAnalyzerFactory positionAnalyzerFactory,
                                                      KeywordCollectorsSettings keywordCollectorsSettings, SearchEngineResultProvider searchEngineResultProvider,
                                                      List<ITrackedKeyword> keywords, UpdateKeywordDataTaskInfo taskInfo, RankTrackerProjectService projectService,
                                                      ServerRequestInfo serverRequestInfo, TokenStoreService tokenStoreService,
                                                      LimitReachedNotifier limitReachedNotifier) {
        super(new RankTrackerStringKey("operation.updateKeywordDataGroups.name"));
        this.taskInfo = taskInfo;
        List<UpdateKeywordDataTaskInfo.Settings> settings = taskInfo.getSettings();
        // Queries come from the task info, while difficulty and traffic work on the tracked
        // keyword objects passed in separately, so the two lists may differ.
        List<String> queries = taskInfo.getKeywords();

        // Any of these three settings starts a single SEO and PPC operation; selecting two or all
        // three of them still adds only one sub-operation.
        if (settings.contains(UpdateKeywordDataTaskInfo.Settings.PPC_ANALYSIS) || settings.contains(UpdateKeywordDataTaskInfo.Settings.NUMBER_OF_SEARCHES)
                || settings.contains(UpdateKeywordDataTaskInfo.Settings.COMPETITION)) {
            UpdateSeoAndPpcCompositeOperation operation = new UpdateSeoAndPpcCompositeOperation(connectionSettings, livePlanProvider, captchaSettings,
                    searchEngineManager, projectService.getKeywordCollectorService().getKeywordCollectorType(), keywordCollectorsSettings, searchEngineSettings,
                    projectService.getCompetitionType(), projectService.getCompetitionQueryType(), projectService.getCompetitionSearchEngineType(), queries);
            // The consumer is created when the result is applied, from the project service handed
            // in at that time, not from the one given to this constructor.
            add(operation, p -> new UpdateKeywordSeoPpcOperationConsumer(p.getTrackedKeywordsService(), p.getKeywordListService(),
                    p.getFoundSuggestedKeywordService(), limitReachedNotifier, p.getKeywordCollectorService().getKeywordCollectorType(),
                    p.getCompetitionType()).accept(operation));
        }
        if (settings.contains(UpdateKeywordDataTaskInfo.Settings.KEYWORD_DIFFICULTY)) {
            List<SearchEngineType> searchEngineTypes = taskInfo.getKeywordDifficultySearchEngineTypes();
            // The counter is sized by the number of engines checked for difficulty and gets a
            // callback that ignores its argument; the operation reports to it through
            // counter::increment.
            KeywordDifficultyStatisticCounter counter = new KeywordDifficultyStatisticCounter(searchEngineTypes.size(), c -> {});
            UpdateKeywordDifficultyCompositeOperation operation = new UpdateKeywordDifficultyCompositeOperation(connectionSettings, livePlanProvider,
                    projectService.getKeywordTrackingSettings(), searchEngineResultProvider, projectService.getTrackedKeywordsService(), counter::increment,
                    searchEngineTypes, keywords, projectService.isIgnoreWWW(), serverRequestInfo,
                    new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder()), new ThreadSafeTokenHolder(tokenStoreService.getBlexTokenHolder())) {
            };
            // Each result carries its keyword, engine and page difficulty data, and is stored
            // under the keyword's query on that engine.
            add(operation, p -> operation.getResult().forEach(c -> p.getTrackedKeywordsService().updateKeywordDifficulty(c.getKeyword().getQuery(),
                    c.getSearchEngineType(), c.getPageDifficultyData())));
        }
        if (settings.contains(UpdateKeywordDataTaskInfo.Settings.GOOGLE_ANALYTICS)) {
            // Analytics, asked with the project's profile for the keywords that brought visits
            SuggestKeywordsCompositeOperation operation = new SuggestKeywordsCompositeOperation(connectionSettings, livePlanProvider, captchaSettings, searchEngineManager,
                    KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE, new KeywordSuggesterSettingsImpl(searchEngineSettings, null,
                    projectService.getGoogleAnalyticsService().getGoogleAnalyticsSettings()), List.of(), List.of(), queries);
            // The keywords the analytics suggester found are passed whole to updateVisits.
            add(operation, p -> p.getTrackedKeywordsService().updateVisits(operation.getSuggestedKeywords()));
        }
        if (settings.contains(UpdateKeywordDataTaskInfo.Settings.CALCULATED_TRAFFIC)) {
            List<SearchEngineType> searchEngineTypes = projectService.getSearchEngines();
            // Each info starts from the keyword's stored search volume and its last known position
            // on every engine of the project.
            List<KeywordTrafficInfo> trafficInfos = keywords.stream().map(k -> new KeywordTrafficInfo(k, searchEngineTypes)).collect(Collectors.toList());
            Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsBySearchEngine = new HashMap<>();
            // Every engine maps to the very same list and the same infos. A volume set on an info
            // is therefore seen from all engines, while positions stay apart because each info
            // keys them by engine.
            searchEngineTypes.forEach(se -> keywordsBySearchEngine.put(se, trafficInfos));
            CollectDataTrafficCompositeOperation operation = new CollectDataTrafficCompositeOperation(new CalculateTrafficOperationSettings(connectionSettings,
                    livePlanProvider, captchaSettings, searchEngineManager, keywordCollectorsSettings, projectService.getKeywordCollectorService().getKeywordCollectorType(),
                    positionAnalyzerFactory, projectService.getKeywordTrackingSettings(), projectService.getProjectUrl(), projectService.getCompetitors()), keywordsBySearchEngine);
            add(operation, p -> {
                // Rank check and search volume results are first written to the project through
                // their own consumers, and only then is traffic computed from the infos the
                // operation filled.
                new ScanKeywordsResultConsumer(p).accept(operation.getScanKeywordsOperationResult());
                new NumberOfSearchesOperationsResultConsumer(p).accept(operation.getSearchVolumeOperationResult());
                Map<String, Map<SearchEngineType, PageTraffic>> traffic = new HashMap<>();
                // Builds query to engine to page traffic. For example, the keyword "shoes" with
                // infos on two engines yields one entry for "shoes" holding both engines. If two
                // infos share a query on one engine, the later put replaces the earlier one.
                operation.getKeywordsWithData().forEach((se, infos) -> infos.forEach(i -> traffic.computeIfAbsent(i.getKeyword(), q -> new HashMap<>()).put(se, i.getPageTraffic(se))));
                // updateTraffic is called once per query, with all of that query's engines at
                // once.
                traffic.forEach(p.getTrackedKeywordsService()::updateTraffic);
            });
        }
        if (settings.contains(UpdateKeywordDataTaskInfo.Settings.GOOGLE_SEARCH_CONSOLE)) {
            // The project's stored Search Console settings are converted before the operation is
            // built.
            UpdateSearchConsoleMetricsConcurrentCompositeOperation operation = new UpdateSearchConsoleMetricsConcurrentCompositeOperation(connectionSettings,
                    GoogleSearchConsoleUtil.convert(projectService.getGoogleSearchConsoleService().getGoogleSearchConsoleSettings()), queries);
            add(operation, p -> new UpdateSearchConsoleMetricsConcurrentCompositeOperationConsumer(p, SearchConsoleTaskSourceType.TARGET_KEYWORDS).accept(operation));
        }
        operationStatistic = new KeywordsUpdateDataGroupsOperationStatistic() {
            @Override
            public int getTotalKeywords() {
                // The total counts the tracked keyword objects passed in, not the queries from the
                // task info.
                return keywords.size();
            }

            @Override
            public int getCompleteKeywords() {
                // Scales the composite progress by the keyword count and truncates; for example,
                // progress 0.5 over 7 keywords reports 3 complete.
                return (int) (getProgress() * keywords.size());
            }

            @Override
            public boolean hasResult() {
                // True when any sub-operation that is itself a statistic provider reports a
                // result; sub-operations without statistics are ignored, and with none of them the
                // answer is false.
                return getSubOperations().stream().filter(o -> o instanceof OperationStatisticProvider)
                        .map(o -> ((OperationStatisticProvider<?>) o).getOperationStatistic()).anyMatch(OperationStatistic::hasResult);
            }
        };
    }

    /**
     * Registers the operation with the base class and queues its applier behind a state check.
     */
    private void add(Operation operation, Consumer<RankTrackerProjectService> resultApplier) {
        addSubOperation(operation);
        resultAppliers.add(p -> {
            // The state is read when the applier runs, not when the operation ends. So the result
            // consumer should run only after the sub-operations finish, and a group in any state
            // other than OK is skipped while the others still apply.
            if (operation.getOperationState() == OperationState.OK) {
                resultApplier.accept(p);
            }
        });
    }

    public UpdateKeywordDataTaskInfo getInitTaskInfo() {
        return taskInfo;
    }

    /** Writes what each finished group gathered into the given project. */
    public ResultConsumer getOperationResultConsumer() {
        // Each call returns a fresh consumer over the shared applier list, which runs the appliers
        // in the order the groups were added; using it twice writes the results twice.
        return projectService -> resultAppliers.forEach(applier -> applier.accept(projectService));
    }

    @Override
    public KeywordsUpdateDataGroupsOperationStatistic getOperationStatistic() {
        return operationStatistic;
    }

    /**
     * Has a single method, so getOperationResultConsumer can return a lambda; implementations
     * receive the project service to write into.
     */
    public interface ResultConsumer {
        void applyResult(RankTrackerProjectService projectService);
    }
}
