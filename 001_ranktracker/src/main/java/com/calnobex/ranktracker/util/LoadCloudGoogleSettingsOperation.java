/*
 * Requests the Google settings of one domain from the program's cloud service using an access
 * token; the Analytics and Ads settings and their modification dates are exposed through four
 * getters.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.model.googleadwords.GoogleAdsSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

/**
 * Loads the Google Analytics and Google Ads settings stored in the cloud account for the domain. The
 * settings not found stay null.
 */
public class LoadCloudGoogleSettingsOperation extends IndeterminateOperation {

    /**
     * The token goes into the request info sent with the request; the connection settings are what
     * the page reader factory is obtained with.
     */
    private final String accessToken;
    private final IConnectionSettings connectionSettings;
    private final String domain;

    /**
     * These results start null; each getter returns its field as it stands.
     */
    private GoogleAnalyticsSettings googleAnalyticsSettings;
    private Date googleAnalyticsModificationDate;
    private GoogleAdsSettings googleAdwordsSettings;
    private Date googleAdwordsModificationDate;

    public LoadCloudGoogleSettingsOperation(String accessToken, IConnectionSettings connectionSettings, String domain) {
        super(new RankTrackerStringKey("operation.loadCloudGoogleSettings.name"));
        this.accessToken = accessToken;
        this.connectionSettings = connectionSettings;
        this.domain = domain;
    }

    /**
     * Builds a reader with createPageReaderForOurServices whose request info carries only the
     * access token, and reads the page with the domain appended as the query value; network or
     * server errors propagate out of execute.
     */
    @Override
    protected void execute() throws Exception {
        // The cloud answers only registered copies; its reply would fill the four fields.
        PageReaderFactory.getInstance(connectionSettings).createPageReaderForOurServices(new ServerRequestInfo(null, accessToken, null))
                .getContent(new UnicodeURL("https://cloud/google-settings?domain=" + domain));
    }

    public GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
        return googleAnalyticsSettings;
    }

    public Date getGoogleAnalyticsModificationDate() {
        return googleAnalyticsModificationDate;
    }

    public GoogleAdsSettings getGoogleAdwordsSettings() {
        return googleAdwordsSettings;
    }

    public Date getGoogleAdwordsModificationDate() {
        return googleAdwordsModificationDate;
    }
}
