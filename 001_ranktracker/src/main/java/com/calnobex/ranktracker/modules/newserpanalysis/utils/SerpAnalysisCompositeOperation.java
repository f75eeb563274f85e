/*
 * Sequential composite operation for one keyword's SERP analysis. Its first sub-operation reads
 * the organic results and keeps up to ten pages that have a URL. It adds a landing page result
 * when that page is outside them, reports both, and then queues a metrics sub-operation that
 * reports the same objects again when it finishes. When the competition type is SEARCH_ENGINES,
 * the constructor also adds a competition sub-operation that reports the keyword's popularity.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.application.modules.contextmanager.ProjectContextManager;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.ranktracker.data.SerpAnalysisResult;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * SERP analysis of a query on an engine: reads the top organic pages (plus the landing page when it
 * is not among them), then their traffic and link metrics, and the search-engine competition of the
 * query. The pages go to the result consumer as soon as they are read and again when the metrics
 * are in.
 */
public class SerpAnalysisCompositeOperation extends SuccesiveCompositeOperation {

    /**
     * Upper limit on the pages taken from the organic results.
     */
    private static final int TOP = 10;

    public SerpAnalysisCompositeOperation(SerpAnalysisOperationSettings settings, ProjectContextManager projectContextManager,
                                          BiConsumer<List<SerpAnalysisResult>, SerpAnalysisResult> resultConsumer,
                                          BiConsumer<UnicodeURL, GooglePageSpeed> pageSpeedUpdater,
                                          BiConsumer<CompetitionType, Double> competitionUpdater,
                                          Consumer<CollectedKeyword> seoPPCUpdater) {
        // The keyword fills the _query placeholder of the operation name.
        super(new RankTrackerStringKey("operation.serpAnalysis.name").withKey("_query", settings.getKeyword()));
        addSubOperation(new IndeterminateOperation(new RankTrackerStringKey("operation.serpAnalysis.serp.name").withKey("_query", settings.getKeyword())) {
            @Override
            protected void execute() throws Exception {
                // Results for the keyword on the settings' engine. The operation's log method
                // receives the provider's messages.
                SearchResults searchResults = settings.getSearchEngineResultProvider().getResults(settings.getSearchEngineType(),
                        new SearchEngineQuery.Keyword(new SearchQuery(settings.getKeyword())), this::log);
                List<SerpAnalysisResult> results = new ArrayList<>();
                for (SearchResults.Result result : searchResults.getOrganicResults()) {
                    // Results with no found URL are skipped and do not count toward TOP. Once ten
                    // pages are kept, the loop still runs to the end but adds nothing more.
                    if (results.size() < TOP && result.getFoundURL() != null) {
                        results.add(new SerpAnalysisResult(result.getFoundURL()));
                    }
                }
                UnicodeURL landingPage = settings.getLandingPage();
                // There is no landing page result when no landing page is set or it is already
                // among the top pages. For example, a landing page ranked third appears only in
                // results.
                SerpAnalysisResult landingPageResult = landingPage == null || results.stream().anyMatch(r -> r.getPage().equals(landingPage))
                        ? null : new SerpAnalysisResult(landingPage);
                // The first report comes before any metrics, so the pages can be shown at once.
                resultConsumer.accept(results, landingPageResult);
                // Added while this operation runs, so it receives the lists just built. Its
                // callback reports the same list and landing page result again.
                addSubOperation(new GetKeywordDifficultyMetricsOperation(settings.getConnectionSettings(), settings.getLivePlanProvider(),
                        settings.getServerRequestInfo(), settings.getSpsTokenHolder(), settings.getBlexTokenHolder(), results, landingPageResult,
                        () -> resultConsumer.accept(results, landingPageResult)));
            }
        });
        // Competition is fetched here only for SEARCH_ENGINES; other competition types add no
        // sub-operation.
        if (settings.getCompetitionType() == CompetitionType.SEARCH_ENGINES) {
            addSubOperation(new GetSearchEngineCompetitionOperation(settings, projectContextManager,
                    popularity -> competitionUpdater.accept(CompetitionType.SEARCH_ENGINES, popularity.doubleValue())));
        }
    }
}
