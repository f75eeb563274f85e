/*
 * Asks the configured competition search engine for the result count of the keyword and passes
 * that count to a callback. A project context flag is set while the query runs and is removed in a
 * finally block, even when the query fails. Two special counts get their own handling: a count of
 * -3 leads to a second try on the next results page, and a count of -1 ends in an exception. Every
 * other count is logged and passed on.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.application.modules.contextmanager.ProjectContextManager;
import com.calnobex.commons.io.proxifier.IProxifier;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineParserBrokenException;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.function.Consumer;

public class GetSearchEngineCompetitionOperation extends IndeterminateOperation {
    private final SerpAnalysisOperationSettings operationSettings;

    private final Consumer<Long> competitionUpdater;

    private final ProjectContextManager projectContextManager;

    public GetSearchEngineCompetitionOperation(SerpAnalysisOperationSettings operationSettings, ProjectContextManager projectContextManager, Consumer<Long> competitionUpdater) {
        // The operation's display name is filled in with the keyword and the competition search
        // engine's name.
        super((new RankTrackerStringKey(
                "operation.serpAnalysis.competition.name")).
                withKey("_query", operationSettings.getKeyword()).
                withKey("_se", operationSettings.getCompetitionSearchEngineType().getName()));
        this.operationSettings = operationSettings;
        this.projectContextManager = projectContextManager;
        this.competitionUpdater = competitionUpdater;
    }


    @Override
    protected void execute() throws Exception {
        String PROJECT_CONTEXT = "serp_analysis_check_competition";
        // The flag is set before any search-engine object is built and is cleared in the finally
        // block, so it never outlives this call.
        projectContextManager.putProjectContext(PROJECT_CONTEXT, Boolean.TRUE);

        try {
            // The engine comes from the shared list, chosen by the factor search-engine settings
            // and the competition engine type. The query is built from the keyword according to
            // the competition query type.
            SearchEngine searchEngine = SearchEngineList.getInstance()
                    .get(this.operationSettings.getFactorSettings().getSearchEngineSettings(), this.operationSettings.getCompetitionSearchEngineType());
            SearchEngineQuery searchEngineQuery = this.operationSettings.getCompetitionQueryType().getSearchEngineQuery(this.operationSettings.getKeyword());

            // The proxifier gets the connection and captcha settings and the search engine
            // manager, and its progress messages go to this operation's log.
            IProxifier<SearchResults> proxifier = new SearchEngineProxifier(this.operationSettings.getConnectionSettings(), this.operationSettings.getFactorSettings().getCaptchaSettings(), this.operationSettings.getSearchEngineManager(), searchEngine, searchEngineQuery, this::log);
            SearchResults searchResults = proxifier.query(this::log);
            long popularity = searchResults.getNumberOfResults();
            // A count of -3 is replaced by the next page's count if there is a next page. For
            // example, -3 on the first page and 5000 on the next gives 5000. Without a next page
            // the count stays -3.
            if (popularity == -3L) {
                SearchResults nextPageSearch = searchResults.getNextPageSearch();
                popularity = nextPageSearch != null ? nextPageSearch.getNumberOfResults() : popularity;
            }
            // A count that is still -3 logs the not-available message. Any count other than -1
            // logs the number found.
            if (popularity == -3L) {
                log((new RankTrackerStringKey(
                        "operation.logging.competingPagesFound.NA")).
                        getString());
            } else if (popularity != -1L) {
                log((new RankTrackerStringKey(
                        "operation.logging.competingPagesFound")).
                        createExtension(new StringKeyStorage.
                                Fixed("_popularity", String.valueOf(popularity))).
                        getString());
            }
            // A count of -1 throws before the callback runs, so the competition value is not
            // updated.
            if(popularity == -1L) {
                throw new SearchEngineParserBrokenException(new UnicodeURL(this.operationSettings.getCompetitionSearchEngineType().getUrl()));
            }
            // Every count except -1 reaches the callback, including -3.
            competitionUpdater.accept(popularity);
        } finally {
            projectContextManager.removeProjectContext(PROJECT_CONTEXT);
        }
    }
}
