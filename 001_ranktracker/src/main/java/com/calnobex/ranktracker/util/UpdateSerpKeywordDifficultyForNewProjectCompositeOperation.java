/*
 * Fetches search result pages for one keyword, gathers difficulty data for those pages, and gives
 * each page a difficulty score once the whole composite ends. At construction the composite holds
 * only the inner operation. When that operation runs, it adds a results-page operation to the
 * outer composite, and that operation's list callback adds a factors operation for the returned
 * pages. If the factors operation is not stopped, it stores its list in the inner operation. The
 * outer operationFinished then scores every entry in that list, so the list holds complete, scored
 * data only after the composite has finished.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.KeywordDifficultyUtils;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.util.ArrayList;
import java.util.List;

public class UpdateSerpKeywordDifficultyForNewProjectCompositeOperation extends ConcurrentCompositeOperation {

    /**
     * Kept so that operationFinished and getPageDifficultyCollection can reach the list this
     * operation ends up holding.
     */
    private final SerpSearchEngineResultsPageOperation serpSearchEngineResultsPageOperation;

    public UpdateSerpKeywordDifficultyForNewProjectCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                                      IKeywordTrackingSettings keywordTrackingSettings,
                                                                      SearchEngineResultProvider searchEngineResultProvider,
                                                                      LivePlanProvider livePlanProvider,
                                                                      ServerRequestInfo serverRequestInfo,
                                                                      TokenHolder spsTokenHolder,
                                                                      TokenHolder blexTokenHolder,
                                                                      SearchEngineType searchEngineType,
                                                                      String keyword) {
        super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"));
        // The assignment inside the call both stores the field and registers the only
        // sub-operation present at construction; the later steps are added while the composite
        // runs.
        addSubOperation(serpSearchEngineResultsPageOperation = new SerpSearchEngineResultsPageOperation(connectionSettings,
                keywordTrackingSettings, searchEngineResultProvider, livePlanProvider, serverRequestInfo,
                spsTokenHolder, blexTokenHolder, searchEngineType,keyword));
    }

    @Override
    protected void operationFinished() {
        super.operationFinished();
        // Runs after super.operationFinished, so the scores use the data the factors step stored.
        // If that step was stopped or never added, the list is still the empty one from the
        // constructor and nothing is scored.
        serpSearchEngineResultsPageOperation.getPageDifficultyCollection().forEach(pageDifficultyData -> pageDifficultyData.setDifficultyScore(KeywordDifficultyUtils.calculatePageDifficultyScore(pageDifficultyData)));
    }

    /**
     * Returns the inner operation's list as it stands. It is empty until a factors step finishes
     * without being stopped, and its scores are set only when this composite finishes.
     */
    public List<PageDifficultyDataImpl> getPageDifficultyCollection() {
        return serpSearchEngineResultsPageOperation.getPageDifficultyCollection();
    }

    /**
     * Does no fetching itself. Its execute only schedules the real work on the enclosing composite
     * and then holds the list that work produces.
     */
    private class SerpSearchEngineResultsPageOperation extends IndeterminateOperation {

        private final IProxifiedConnectionSettings connectionSettings;
        private final IKeywordTrackingSettings keywordTrackingSettings;
        private final SearchEngineResultProvider searchEngineResultProvider;
        private final LivePlanProvider livePlanProvider;
        private final ServerRequestInfo serverRequestInfo;
        private final TokenHolder spsTokenHolder;
        private final TokenHolder blexTokenHolder;
        private final SearchEngineType searchEngineType;
        private final String keyword;
        /**
         * Not final because it starts as an empty list and is replaced by the factors step's list.
         */
        private List<PageDifficultyDataImpl> pageDifficultyCollection;

        private SerpSearchEngineResultsPageOperation(IProxifiedConnectionSettings connectionSettings,
                                                     IKeywordTrackingSettings keywordTrackingSettings,
                                                     SearchEngineResultProvider searchEngineResultProvider,
                                                     LivePlanProvider livePlanProvider,
                                                     ServerRequestInfo serverRequestInfo,
                                                     TokenHolder spsTokenHolder,
                                                     TokenHolder blexTokenHolder,
                                                     SearchEngineType searchEngineType,
                                                     String keyword) {
            super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"));
            this.connectionSettings = connectionSettings;
            this.keywordTrackingSettings = keywordTrackingSettings;
            this.searchEngineResultProvider = searchEngineResultProvider;
            this.livePlanProvider = livePlanProvider;
            this.serverRequestInfo = serverRequestInfo;
            this.spsTokenHolder = spsTokenHolder;
            this.blexTokenHolder = blexTokenHolder;
            this.searchEngineType = searchEngineType;
            this.keyword = keyword;
            pageDifficultyCollection = new ArrayList<>();
        }

        @Override
        protected void execute() throws Exception {
            addUpdateKeywordDifficultySearchEngineResultsPageOperation();

            log(OperationConstants.DONE_STATUS.getString());
        }

        private void addUpdateKeywordDifficultySearchEngineResultsPageOperation() {
            // Sub-operations are added through the outer instance, not to this operation. That way
            // they run under the outer composite, and the outer operationFinished sees their
            // result.
            UpdateSerpKeywordDifficultyForNewProjectCompositeOperation.this.addSubOperation(new UpdateKeywordDifficultySearchEngineResultsPageOperation(keywordTrackingSettings,
                    searchEngineResultProvider, searchEngineType, keyword,
                    (List<PageDifficultyDataImpl> pageDifficultyData) -> UpdateSerpKeywordDifficultyForNewProjectCompositeOperation.this.addSubOperation(new UpdateKeywordDifficultyFactorsCompositeOperation(connectionSettings, livePlanProvider,
                            serverRequestInfo, blexTokenHolder, pageDifficultyData) {
                        @Override
                        protected void operationFinished() {
                            super.operationFinished();
                            // A stopped factors step leaves the empty list in place, so pages from
                            // a cancelled run are never exposed or scored.
                            if (getOperationState() != OperationState.STOPPED) {
                                SerpSearchEngineResultsPageOperation.this.pageDifficultyCollection = pageDifficultyData;
                            }
                        }
                    }),
                    () -> {

                    }));
        }

        private List<PageDifficultyDataImpl> getPageDifficultyCollection() {
            return pageDifficultyCollection;

        }
    }
}
