package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.service.GoogleSearchConsoleService;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorList;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller.SearchConsoleAccountDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JOptionPane;

/**
 * Checks that the project is connected to the account a keyword source needs; a search without it
 * is refused with a message.
 */
public class KeywordResearchSuggesterValidator {

    public static boolean haveGoogleAdwordsAccount(GoogleAdsSettingsService service) {
        return service.getGoogleAdsSettings().getAccountSettings() != null;
    }

    public static void validateGoogleAdwordsAccount(Controller controller, GoogleAdsSettingsService service) throws LocalizedValidationException {
        check(haveGoogleAdwordsAccount(service), "googleAds");
    }

    /**
     * The account is needed only when search volumes come from the Google Ads forecast; without it the user is
     * told so and false is returned, the caller goes on either way.
     */
    public static boolean validateGoogleAdwordsAccountOptional(Controller controller, GoogleAdsSettingsService service, KeywordCollectorType collectorType) {
        if (collectorType == KeywordCollectorList.GOOGLE_FORECAST_KEYWORD_TOOL && !haveGoogleAdwordsAccount(service)) {
            LocalizedOptionPane.showMessageDialog(controller.getWindowController().getWindowView(), new RankTrackerStringKey("keywordResearch.validation.noAccount.googleAds"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    public static boolean haveYandexWordstatAccount(KeywordCollectorService service) {
        return service.getYandexWordstatSettingsService().getYandexWordstatSettings().getAccount() != null;
    }

    public static void validateYandexWordstatAccount(Controller controller, KeywordCollectorService service) throws LocalizedValidationException {
        check(haveYandexWordstatAccount(service), "yandexWordstat");
    }

    public static boolean haveGoogleSearchConsoleAccount(GoogleSearchConsoleService service) {
        GoogleSearchConsoleApiSettings settings = service.getGoogleSearchConsoleSettings();
        return settings != null && !settings.isEmpty();
    }

    public static void validateGoogleSearchConsoleAccount(Controller controller, GoogleSearchConsoleService service) throws LocalizedValidationException {
        check(haveGoogleSearchConsoleAccount(service) || controller.createDialog(SearchConsoleAccountDialogController.class).show() == 0, "googleSearchConsole");
    }

    private static void check(boolean haveAccount, String account) throws LocalizedValidationException {
        if (!haveAccount) {
            throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.validation.noAccount." + account));
        }
    }
}
