/*
 * Base for keyword-panel actions that run an extra search-engine job over the selected keywords
 * and export what it finds. Every helper reaches the application through the one
 * KeywordsPanelController passed in: connection and captcha settings, factor settings, a Google
 * engine pinned to a New York location, the live plan provider and the current keyword selection.
 * A subclass gathers these, builds an operation, shows it in a single-operation dialog, and writes
 * CSV rows under one of the shared header arrays. It uses getBoldWords to fill a Bold column. Most
 * getters build new objects on each call, so each click reads the settings current at that moment.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.ApplicationServerRequestInfoFactory;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.service.CaptchaSettingsService;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.geocoding.Location;
import com.calnobex.commons.model.captcha.CaptchaRecognitionSettings;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.GoogleSearchParameters;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.searchengine.impl.SearchEngineListImpl;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.impl.FactorSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;

public abstract class AbstractExtendedToolActionListener extends ErrorProofActionListener {

    /**
     * Set once in the constructor; every getter below derives its result from this controller, so
     * it must not be null.
     */
    private final KeywordsPanelController controller;

    /**
     * Column titles for the featured-snippet CSV export; the row writer in the featured-snippets
     * listener writes its seven values in exactly this order, so reordering here shifts every
     * column.
     */
    protected static final String[] HEADER_FEATURED_SNIPPETS = new String[] {
            "Keyword",
            "URL",
            "Domain",
            "Title",
            "Description",
            "Image",
            "Bold"
    };

    /**
     * Column titles for a snippet export with a Rank column; any writer using it must emit values
     * in this order.
     */
    protected static final String[] HEADER_SNIPPETS = new String[] {
            "Keyword",
            "Rank",
            "URL",
            "Domain",
            "Title",
            "Description",
            "Bold"
    };

    /**
     * Column titles for the factor export, one row per ranked URL with its two link-rank values.
     */
    protected final static String[] HEADER_GOOGLE_FACTORS = new String[] {
        "Keyword",
        "Rank",
        "URL",
        "InLink Rank",
        "Domain InLink Rank"
    };




    /**
     * Separator placed between bold fragments by getBoldWords; a single character, which lets the
     * trailing one be removed with deleteCharAt.
     */
    private final static String DELIMITER = "|";

    /**
     * Package-private, so only subclasses in this package can be built on it.
     */
    AbstractExtendedToolActionListener(final KeywordsPanelController controller) {
        this.controller = controller;
    }

    /**
     * Assumes the controller's application controller is an ApplicationControllerImpl; any other
     * implementation makes the cast throw ClassCastException.
     */
    private ApplicationControllerImpl getApplicationControllerImpl() {
        return (ApplicationControllerImpl) controller.getApplicationController();
    }

    protected IProxifiedConnectionSettings getProxifiedConnectionSettings() {
        return getApplicationControllerImpl().getConnectionSettings();
    }

    /**
     * Builds new FactorSettings on every call from the current captcha, human-emulation, API-key,
     * analytics, Moz and token-store settings, plus the project's ignore-WWW flag. Later changes
     * to those services are not reflected in an instance already handed out.
     */
    protected IFactorSettings getFactorSettings() {
        return new FactorSettings(
                this.getApplicationParametersService().getCaptchaSettingsService().getCaptchaSettings(),
                getApplicationParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings(),
                new SearchEngineSettings(getApplicationParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings(), getProjectService().getSearchEnginesAPIKeysSettings()),
                getProjectService().getGoogleAnalyticsService().getGoogleAnalyticsSettings(),
                new MozApiKeysSettings(getApplicationParametersService().getMozApiSettingsService()),
                new ApplicationServerRequestInfoFactory(getApplicationControllerImpl()),
                new ThreadSafeTokenHolder(getApplicationParametersService().getTokenStoreService().getBlexTokenHolder()),
                getProjectService().isIgnoreWWW()
        );
    }

    protected SingleOperationDialogController createSingleOperationDialogController() {
        return controller.createDialog(SingleOperationDialogController.class);
    }

    /**
     * Assembles a new DefaultSearchEngineManager for each call. It is fed the proxied connection
     * settings and both the recognition settings and the captcha settings read from the same
     * captcha settings service.
     */
    protected SearchEngineManager getSearchEngineManager() {
        CaptchaSettingsService captchaSettingsService = getApplicationControllerImpl().getParametersService().getCaptchaSettingsService();
        IConnectionSettings connectionSettings = getProxifiedConnectionSettings();
        CaptchaRecognitionSettings recognitionSettings =  captchaSettingsService.getRecognitionSettings();
        CaptchaSettings captchaSettings = captchaSettingsService.getCaptchaSettings();

        return new DefaultSearchEngineManager(controller, connectionSettings, recognitionSettings, captchaSettings);
    }


    protected ProjectService getProjectService() {
        return controller.getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    protected ApplicationParametersService getApplicationParametersService() {
        return getApplicationControllerImpl().getParametersService();
    }

    /**
     * Both branches share the same New York location and the type id "google-new-york", differing
     * only in the desktop or mobile engine list entry. A null type makes the switch throw
     * NullPointerException before any branch runs.
     */
    protected SearchEngine getSearchEngine(@NotNull GoogleEngineType type) {

        GoogleSearchParameters googleSearchParameters = new GoogleSearchParameters();
        // Only the city is set; the two other Location fields are left null.
        googleSearchParameters.setLocation(new Location("New York", null, null));

        switch (type) {
            case DIRECT: {
                SearchEngineType searchEngineType = SearchEngineListImpl.GOOGLE.createSearchEngineType("google-new-york", googleSearchParameters);
                return searchEngineType.createSearchEngine(new SearchEngineSettings(
                        getApplicationParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings(),
                        getProjectService().getSearchEnginesAPIKeysSettings()
                ));
            }

            case MOBILE: {
                    SearchEngineType searchEngineType = SearchEngineListImpl.GOOGLE_MOBILE.createSearchEngineType("google-new-york", googleSearchParameters);
                return searchEngineType.createSearchEngine(new SearchEngineSettings(
                        getApplicationParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings(),
                        getProjectService().getSearchEnginesAPIKeysSettings()
                ));

            }
            // Reached only if a constant is added to GoogleEngineType without a matching case
            // here.
            default:
                throw new IllegalArgumentException("Google type must be a DIRECT or MOBILE");
        }
    }

    protected LivePlanProvider getLivePlanProvider() {
        return getApplicationControllerImpl().getLivePlanProvider();
    }

    protected List<Keyword> getSelectedKeywords() {
        return controller.getSelectedRecords();
    }

    protected KeywordsPanelController getController() {
        return controller;
    }

    /**
     * Parses the text as HTML with Jsoup and joins the text of each <b> element with DELIMITER.
     * For example "<b>fast</b> and <b>cheap</b>" builds "fast|cheap|" and returns "fast|cheap".
     */
    protected String getBoldWords(String text) {

        StringBuilder result = new StringBuilder();

        Jsoup
                .parse(text)
                .getElementsByTag("b")
                .forEach(b->{
                    result.append(b.text());
                    result.append(DELIMITER);
                });

        // No <b> elements gives null rather than an empty string; bold elements that are all
        // empty, such as "<b></b>", give "" after the lone delimiter is dropped.
        return result.length() > 0 ? result.deleteCharAt(result.lastIndexOf(DELIMITER)).toString() : null;
    }



    /**
     * Selects which Google engine getSearchEngine builds; the description is a readable label for
     * the choice.
     */
    public enum GoogleEngineType {
        DIRECT("direct search"),
        MOBILE("mobile search");

        private String description;

        GoogleEngineType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
