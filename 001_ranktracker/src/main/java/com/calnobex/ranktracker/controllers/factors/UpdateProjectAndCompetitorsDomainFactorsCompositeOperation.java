/*
 * Runs a domain-factor update for the project and for each enabled competitor as sub-operations of
 * one concurrent composite operation. The constructor adds the project's own operation first, then
 * one competitor operation per enabled competitor. Each competitor operation fills its own
 * DomainAnalyzeResult, kept in a map keyed by competitor. Competitor operations check the
 * project's selected domain factors minus a fixed set of analytics session and traffic factor
 * types. After the run, getDomainAnalyzeResult gives the project's result and
 * getCompetitorDomainAnalyzeResultMap returns the constructor-built map itself.
 */
package com.calnobex.ranktracker.controllers.factors;

import com.calnobex.commons.application.modules.factors.util.DomainAnalyzeResult;
import com.calnobex.commons.application.modules.factors.util.UpdateDomainFactorsCompositeOperation;
import com.calnobex.commons.application.modules.factors.util.UpdateProjectDomainFactorsCompositeOperation;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class UpdateProjectAndCompetitorsDomainFactorsCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {
    /**
     * Removes exactly these seven analytics factor constants, compared by reference with !=, so
     * any other factor type passes through to the competitor operations.
     */
    private static final Predicate<SearchEngineFactorType<? extends Comparable>> EXCLUDE_ANALYTICS_PRECONDITION_FILTER =
            factorType -> factorType != SearchEngineFactorsListImpl.SESSIONS_BY_CHANNEL_ANALYTICS_FACTOR_TYPE
                    && factorType != SearchEngineFactorsListImpl.SESSIONS_FACTOR_TYPE
                    && factorType != SearchEngineFactorsListImpl.SESSIONS_TO_PAGE_FACTOR_TYPE
                    && factorType != SearchEngineFactorsListImpl.PAGE_BOUNCE_RATE_FACTOR_TYPE
                    && factorType != SearchEngineFactorsListImpl.UNIQUE_SESSIONS_ANALYTICS_FACTOR_TYPE
                    && factorType != SearchEngineFactorsListImpl.SESSIONS_ANALYTICS_FACTOR_TYPE
                    && factorType != SearchEngineFactorsListImpl.NEW_USERS_ANALYTICS_FACTOR_TYPE
                    ;

    /**
     * Kept as a field so the project's result can be read back through getDomainAnalyzeResult
     * after the composite finishes.
     */
    private final UpdateProjectDomainFactorsCompositeOperation mainOperation;
    /**
     * Keyed by competitor through its equals and hashCode, so two equal competitors share one
     * entry; as a HashMap it adds competitor sub-operations in hash order, not in the project's
     * competitor order.
     */
    private final Map<ICompetitor, DomainAnalyzeResult> competitorDomainAnalyzeResultMap = new HashMap<>();

    public UpdateProjectAndCompetitorsDomainFactorsCompositeOperation(
            IProxifiedConnectionSettings connectionSettings,
            LivePlanProvider livePlanProvider,
            SearchEngineManager searchEngineManager,
            IFactorSettings factorSettings,
            RankTrackerProjectService projectService) {
        super(new CommonsStringKey("operation.updateProjectAndCompetitorsSeoFactors.name"));

        mainOperation = new UpdateProjectDomainFactorsCompositeOperation(connectionSettings, livePlanProvider, searchEngineManager, factorSettings, projectService);
        // Registered before any competitor sub-operation.
        addSubOperation(mainOperation);

        // Computed once; every competitor sub-operation receives this same filtered list.
        List<SearchEngineFactorType<? extends Comparable>> selectedDomainFactorTypes = projectService.getDomainSearchEngineFactors()
                .stream()
                .filter(EXCLUDE_ANALYTICS_PRECONDITION_FILTER)
                .collect(Collectors.toList());

        // Disabled competitors get neither a result nor a sub-operation; with none enabled, the
        // composite holds only the project's operation.
        projectService.getCompetitors().stream()
                .filter(ICompetitor::isEnable)
                .forEach(competitor -> {
                    // Each enabled competitor starts with a fresh empty result; a later equal
                    // competitor replaces the earlier entry.
                    DomainAnalyzeResult result = competitorDomainAnalyzeResultMap.put(competitor, new DomainAnalyzeResult());
                });

        // Each sub-operation gets the very result object stored in the map, so values it records
        // appear in what getCompetitorDomainAnalyzeResultMap returns.
        competitorDomainAnalyzeResultMap.forEach((competitor, result) -> {
            addSubOperation(new UpdateCompetitorDomainFactorsCompositeOperation(
                    connectionSettings,
                    livePlanProvider,
                    searchEngineManager,
                    factorSettings,
                    competitor,
                    result,
                    selectedDomainFactorTypes
            ));
        });
    }

    /**
     * Reports the shared empty statistic, so this composite exposes no counts of its own.
     */
    @Override
    public OperationStatistic getOperationStatistic() {
        return OperationStatistic.EMPTY;
    }

    /**
     * Only the project's result; competitor results live in the separate map.
     */
    public DomainAnalyzeResult getDomainAnalyzeResult() {
        return mainOperation.getResult();
    }


    /**
     * Returns the live map, not a copy; callers see entries the competitor sub-operations fill in.
     */
    public Map<ICompetitor, DomainAnalyzeResult> getCompetitorDomainAnalyzeResultMap() {
        return competitorDomainAnalyzeResultMap;
    }


    /**
     * Domain-factor update aimed at a competitor URL. Its name key is extended with the
     * competitor's short name. Values are routed into the competitor's result instead of the
     * project.
     */
    private static class UpdateCompetitorDomainFactorsCompositeOperation extends UpdateDomainFactorsCompositeOperation {

        private UpdateCompetitorDomainFactorsCompositeOperation(
                IProxifiedConnectionSettings connectionSettings,
                LivePlanProvider livePlanProvider,
                SearchEngineManager searchEngineManager,
                IFactorSettings factorSettings,
                ICompetitor competitor,
                DomainAnalyzeResult analyzeResult,
                List<SearchEngineFactorType<? extends Comparable>> factorTypes) {
            super(
                    new RankTrackerStringKey("operation.updateCompetitorSeoFactors.name")
                            .createExtension(new StringKeyStorage.Fixed("_shortName", competitor.getShortName())),
                    connectionSettings,
                    livePlanProvider,
                    searchEngineManager,
                    factorSettings,
                    new CompetitorDomainFactorValueUpdater(analyzeResult),
                    competitor.getURL(),
                    factorTypes
            );
        }

        /**
         * Stores each factor value reported for a competitor into that competitor's
         * DomainAnalyzeResult.
         */
        private static class CompetitorDomainFactorValueUpdater implements FactorValueUpdater<Comparable> {
            private final DomainAnalyzeResult analyzeResult;

            CompetitorDomainFactorValueUpdater(DomainAnalyzeResult analyzeResult) {
                this.analyzeResult = analyzeResult;
            }

            @Override
            public void updateValue(SearchEngineFactorType factorType, Comparable value) {

                // Locks on the result object itself, so concurrent updateValue calls for one
                // competitor add values one at a time.
                synchronized (analyzeResult) {
                    // Each value is stamped with the time it is recorded, not the time the check
                    // started.
                    analyzeResult.addFactorValue(factorType, value, new Date());
                }
            }
        }
    }
}
