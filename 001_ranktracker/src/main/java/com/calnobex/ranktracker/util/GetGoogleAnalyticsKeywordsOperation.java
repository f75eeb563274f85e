/*
 * Asks the Google Analytics keyword suggester, built from the given Analytics settings and
 * requester, for suggestions on an empty query, and keeps the text of each returned keyword in a
 * list the caller reads once the operation has run.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.KeywordSuggesterSettingsImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the search keywords that brought visits to the Google Analytics profile of the settings, from the
 * Analytics suggester asked with no keyword (all of the profile's). The callers' requester is their search engine manager.
 */
public class GetGoogleAnalyticsKeywordsOperation extends IndeterminateOperation {

    private final GoogleAnalyticsSettings googleAnalyticsSettings;
    private final GoogleAnalyticsAccountRequester accountRequester;

    /**
     * Filled only by execute, so it stays empty until then; the getter hands out this same list.
     */
    private final List<String> keywordList = new ArrayList<>();

    public GetGoogleAnalyticsKeywordsOperation(GoogleAnalyticsSettings googleAnalyticsSettings, GoogleAnalyticsAccountRequester accountRequester, IConnectionSettings connectionSettings) {
        super(new RankTrackerStringKey("operation.getGoogleAnalyticsKeywords.name"));
        this.googleAnalyticsSettings = googleAnalyticsSettings;
        this.accountRequester = accountRequester;
    }

    @Override
    protected void execute() throws Exception {
        // Only the Analytics settings go into the suggester settings, the other two are null; the
        // requester must be a SearchEngineManager or the cast fails, and errors from suggest end
        // the operation.
        List<SuggestedKeyword> keywords = KeywordSuggestorList.getInstance().getKeywordSuggestor(KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE,
                new KeywordSuggesterSettingsImpl(null, null, googleAnalyticsSettings), (SearchEngineManager) accountRequester).suggest("");
        // Keeps the suggester's order.
        keywords.forEach(keyword -> keywordList.add(keyword.getKeyword()));
    }

    public List<String> getKeywordList() {
        return keywordList;
    }
}
