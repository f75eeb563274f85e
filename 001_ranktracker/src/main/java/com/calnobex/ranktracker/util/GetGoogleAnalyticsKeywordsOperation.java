package com.calnobex.ranktracker.util;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the search keywords that brought visits to the Google Analytics profile of the settings.
 * No Google account can be signed in here, so the request fails and the list stays empty.
 */
public class GetGoogleAnalyticsKeywordsOperation extends IndeterminateOperation {

    private final GoogleAnalyticsSettings googleAnalyticsSettings;

    private final List<String> keywordList = new ArrayList<>();

    public GetGoogleAnalyticsKeywordsOperation(GoogleAnalyticsSettings googleAnalyticsSettings, GoogleAnalyticsAccountRequester accountRequester, IConnectionSettings connectionSettings) {
        super(new RankTrackerStringKey("operation.getGoogleAnalyticsKeywords.name"));
        this.googleAnalyticsSettings = googleAnalyticsSettings;
    }

    @Override
    protected void execute() throws Exception {
        throw new IOException("Google Analytics can't be reached: profile " + googleAnalyticsSettings.getProfile());
    }

    public List<String> getKeywordList() {
        return keywordList;
    }
}
