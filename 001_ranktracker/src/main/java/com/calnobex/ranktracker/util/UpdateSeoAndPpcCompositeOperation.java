/*
 * Gathers search volumes and competition values for a list of keywords by running sub-operations
 * under one concurrent composite operation, tracking progress in a shared statistic. If the
 * collector is a Google Ads type or the SEOPOWERSUITE keyword tool and competition also comes from
 * Google Ads, one volume lookup advances both progress counters. Otherwise a volume lookup runs
 * beside a separate competition lookup chosen by competition type. Each sub-operation's
 * operationFinished hook copies its results into the collectedKeywords list or the competitions
 * map owned by this object, and callers read these through the getters.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorList;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.googleads.GoogleAdsCollectorType;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.ranktracker.controllers.update.GetSearchVolumeCompositeOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateSeoAndPpcCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider<UpdateKEIOperationStatistic> {

    /**
     * Synchronized because it is filled from the finish hooks of sub-operations in a concurrent
     * composite. Code that iterates the list returned by the getter must still synchronize on it.
     */
    private final List<CollectedKeyword> collectedKeywords = Collections.synchronizedList(new ArrayList<>());
    /**
     * Maps keyword to competition value. ConcurrentHashMap accepts no null keys or values, so
     * every put here needs both to be non-null.
     */
    private final Map<String, Double> competitions = new ConcurrentHashMap<>();
    private final UpdateKEIOperationStatisticImpl operationStatistic;

    public UpdateSeoAndPpcCompositeOperation(
            IProxifiedConnectionSettings connectionSettings,
            LivePlanProvider livePlanProvider,
            CaptchaSettings captchaSettings,
            SearchEngineManager searchEngineManager,
            KeywordCollectorType keywordCollectorType,
            KeywordCollectorsSettings keywordCollectorsSettings,
            ISearchEngineSettings searchEngineSettings,
            CompetitionType competitionType,
            CompetitionQueryType competitionQueryType,
            SearchEngineType competitionSearchEngineType,
            List<String> keywords) {
        super(new RankTrackerStringKey("operation.updateKEI.name"));

        // The total is the keyword count at construction. For example, 40 keywords give a total of
        // 40, whichever sub-operations are added.
        operationStatistic = new UpdateKEIOperationStatisticImpl(keywords.size());

        boolean isGoogleAdsSourceType = (keywordCollectorType instanceof GoogleAdsCollectorType
                || keywordCollectorType == KeywordCollectorList.SEOPOWERSUITE_KEYWORD_TOOL);

        // Only one sub-operation is added on this path. Its progress callback advances both
        // counters, and its hook fills only collectedKeywords, so competitions stays empty.
        if (isGoogleAdsSourceType && (competitionType == CompetitionType.GOOGLE_ADS)) {
            addSubOperation(new GetSearchVolumeCompositeOperation(
                    connectionSettings,
                    livePlanProvider,
                    captchaSettings,
                    searchEngineManager,
                    keywordCollectorsSettings,
                    keywordCollectorType,
                    keywords,
                    complete -> {
                        // complete is a count reported by the sub-operation; a report of 5 adds 5
                        // to both the searches counter and the competitions counter.
                        operationStatistic.increaseNumberOfSearchesComplete(complete);
                        operationStatistic.increaseCompetitionsComplete(complete);
                    }) {
                @Override
                protected void operationFinished() {
                    // Runs when the volume lookup finishes. addAll on the synchronized list
                    // appends the whole batch under one lock.
                    UpdateSeoAndPpcCompositeOperation.this.collectedKeywords.addAll(getCollectedKeywords());
                }
            });
        } else {
            // Volumes from the selected collector advance only the searches counter; competition
            // progress comes from the sibling added below.
            addSubOperation(new GetSearchVolumeCompositeOperation(
                    connectionSettings,
                    livePlanProvider,
                    captchaSettings,
                    searchEngineManager,
                    keywordCollectorsSettings,
                    keywordCollectorType,
                    keywords,
                    operationStatistic::increaseNumberOfSearchesComplete) {
                @Override
                protected void operationFinished() {
                    UpdateSeoAndPpcCompositeOperation.this.collectedKeywords.addAll(getCollectedKeywords());
                }
            });

            // A competition type other than GOOGLE_ADS or SEARCH_ENGINES matches no case, so only
            // volumes are fetched and competitions stays empty.
            switch (competitionType) {
                case GOOGLE_ADS:
                    // Always uses the Google forecast collector, whichever collector was selected,
                    // and keeps only the competition field of its results.
                    addSubOperation(new GetSearchVolumeCompositeOperation(
                            connectionSettings,
                            livePlanProvider,
                            captchaSettings,
                            searchEngineManager,
                            keywordCollectorsSettings,
                            KeywordCollectorList.GOOGLE_FORECAST_KEYWORD_TOOL,
                            keywords,
                            operationStatistic::increaseCompetitionsComplete) {
                        @Override
                        protected void operationFinished() {
                            getCollectedKeywords().forEach(collectedKeyword -> {
                                // If a keyword appears twice, put overwrites the first entry, so
                                // the last competition value wins.
                                UpdateSeoAndPpcCompositeOperation.this.competitions.put(collectedKeyword.getKeyword(), collectedKeyword.getCompetition());
                            });
                        }
                    });
                    break;
                case SEARCH_ENGINES:
                    addSubOperation(new GetCompetitionsCompositeOperation(
                            connectionSettings,
                            captchaSettings,
                            searchEngineSettings,
                            searchEngineManager,
                            competitionQueryType,
                            competitionSearchEngineType,
                            keywords,
                            operationStatistic::increaseCompetitionsComplete) {
                        @Override
                        protected void operationFinished() {
                            getCompetitionMap().forEach((key, value) -> {
                                // Each value in the competition map is converted with doubleValue
                                // before it is stored.
                                UpdateSeoAndPpcCompositeOperation.this.competitions.put(key, value.doubleValue());
                            });
                        }
                    });
                    break;
            }
        }

    }

    @Override
    public UpdateKEIOperationStatistic getOperationStatistic() {
        return operationStatistic;
    }
    
    /**
     * Returns the live synchronized list, not a copy. It is empty until the volume lookup's finish
     * hook has run.
     */
    public List<CollectedKeyword> getCollectedKeywords() {
        return collectedKeywords;
    }

    /**
     * Returns the live map, not a copy. It stays empty on the combined Google Ads path.
     */
    public Map<String, Double> getCompetitions() {
        return competitions;
    }
    

    /**
     * The counters are AtomicInteger because progress callbacks come from sub-operations that run
     * under a concurrent composite.
     */
    private static class UpdateKEIOperationStatisticImpl implements UpdateKEIOperationStatistic {

        private final int totalKeywords;
        private final AtomicInteger numberOfSearchesComplete = new AtomicInteger();
        private final AtomicInteger competitionsComplete = new AtomicInteger();

        private UpdateKEIOperationStatisticImpl(int totalKeywords) {
            this.totalKeywords = totalKeywords;
        }

        void increaseNumberOfSearchesComplete(int count) {
            numberOfSearchesComplete.addAndGet(count);
        }

        void increaseCompetitionsComplete(int count) {
            competitionsComplete.addAndGet(count);
        }

        @Override
        public int getTotalKeywords() {
            return totalKeywords;
        }

        /**
         * Progress counts only volume searches. For example, with 40 keywords, 10 searches and 40
         * competitions complete, this reports 10 of 40.
         */
        @Override
        public int getCompleteKeywords() {
            return numberOfSearchesComplete.get();
        }

        @Override
        public boolean hasResult() {
            // True once either counter is positive, so a run in which only competitions progressed
            // still counts as having a result.
            return numberOfSearchesComplete.get() > 0 || competitionsComplete.get() > 0;
        }
    }
}
