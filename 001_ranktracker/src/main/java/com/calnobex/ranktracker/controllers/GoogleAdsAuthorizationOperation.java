/*
 * Background operation with no progress figure that authorizes a Google Ads collector account in a
 * browser session. The constructor builds a DefaultSearchEngineManager from the controller and the
 * connection and captcha settings. execute cleans the shared browser storage, gets a browser for
 * the account's email, and runs the authorization service, sending messages to this operation's
 * log. getMccAccount converts the MCC account held in the settings into its model form.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.application.util.GoogleAdsSettingsUtil;
import com.calnobex.commons.collectors.keyword.api.googleads.GoogleAdsAuthorizationService;
import com.calnobex.commons.collectors.keyword.api.googleads.GoogleAdsBrowserStorage;
import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettings;
import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettingsImpl;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.model.captcha.CaptchaRecognitionSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.controllers.Controller;

import jxbrowser.impl.JxBrowser;

public class GoogleAdsAuthorizationOperation extends IndeterminateOperation {

    private final SearchEngineManager searchEngineManager;
    private final GoogleAdsCollectorSettings googleAdsCollectorSettings;

    public GoogleAdsAuthorizationOperation(Controller controller,
                                           IConnectionSettings connectionSettings,
                                           CaptchaRecognitionSettings recognitionSettings,
                                           CaptchaSettings captchaSettings,
                                           GoogleAdsCollectorSettingsImpl googleAdwordsSettings) {
        // IStringKey.NULL is passed as the key to the base operation.
        super(IStringKey.NULL);
        this.googleAdsCollectorSettings = googleAdwordsSettings;
        this.searchEngineManager = new DefaultSearchEngineManager(controller, connectionSettings, recognitionSettings, captchaSettings);
    }

    @Override
    protected void execute() throws Exception {
        GoogleAdsBrowserStorage storage = GoogleAdsBrowserStorage.getInstance();
        // The storage is a shared singleton, and it is cleaned before the browser for this email
        // is fetched.
        storage.clean();
        JxBrowser browser = storage.getBrowser(googleAdsCollectorSettings.getEmail());
        // The same search-engine manager object fills all three manager arguments of the service.
        GoogleAdsAuthorizationService authorizationService = new GoogleAdsAuthorizationService(browser, searchEngineManager, searchEngineManager, searchEngineManager);
        // Passing this::log sends the service's messages to this operation's log.
        authorizationService.authorize(googleAdsCollectorSettings, this::log);
    }

    public GoogleAdsMccAccountSettings getMccAccount() {
        // The value comes from the settings object given to the constructor, so it reflects
        // whatever authorize left there.
        return GoogleAdsSettingsUtil.toModelMccAccount(googleAdsCollectorSettings.getMccAccount());
    }
}
