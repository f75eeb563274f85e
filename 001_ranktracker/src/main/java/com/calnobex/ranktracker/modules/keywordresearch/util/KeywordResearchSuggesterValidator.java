/*
 * Checks for, and where possible obtains, the account connection that each keyword source needs:
 * Google Ads, Yandex Wordstat or Google Search Console. Each source has a have-check that reads
 * the saved settings and a validate method. The validate methods for Google Ads and Wordstat first
 * run an interactive sign-in operation through signIn. Afterwards they read the settings again,
 * and check throws LocalizedValidationException if the account is still missing. The Search
 * Console check opens an account dialog instead. The optional Google Ads variant only warns and
 * returns a flag.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.service.CaptchaSettingsService;
import com.calnobex.commons.application.service.GoogleSearchConsoleService;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorList;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.settings.GoogleAdsCollectorSettingsImpl;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.ranktracker.controllers.GoogleAdsAuthorizationOperation;
import com.calnobex.ranktracker.data.service.GoogleAdsSettingsService;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller.SearchConsoleAccountDialogController;
import com.calnobex.ranktracker.util.SuggestKeywordsCompositeOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JOptionPane;
import java.util.List;

/**
 * Checks that the project is connected to the account a keyword source needs; a search without it
 * is refused with a message.
 */
public class KeywordResearchSuggesterValidator {

    /**
     * The settings object itself is dereferenced, so only its account settings may be null.
     */
    public static boolean haveGoogleAdwordsAccount(GoogleAdsSettingsService service) {
        return service.getGoogleAdsSettings().getAccountSettings() != null;
    }

    /** Without an account the Google Ads sign-in runs first (the MCC account it picks is kept); a refusal is told to the user. */
    public static void validateGoogleAdwordsAccount(Controller controller, GoogleAdsSettingsService service) throws LocalizedValidationException {
        if (!haveGoogleAdwordsAccount(service)) {
            // The controller's application controller must be an ApplicationControllerImpl, or
            // this cast throws ClassCastException.
            ApplicationControllerImpl<?> application = (ApplicationControllerImpl<?>) controller.getApplicationController();
            CaptchaSettingsService captcha = application.getParametersService().getCaptchaSettingsService();
            GoogleAdsAuthorizationOperation signIn = new GoogleAdsAuthorizationOperation(controller, application.getConnectionSettings(),
                    captcha.getRecognitionSettings(), captcha.getCaptchaSettings(), new GoogleAdsCollectorSettingsImpl(null, null));
            // The MCC account is saved only if signIn reports success, meaning there were no
            // exceptions and the state is OK.
            if (signIn(controller, signIn)) {
                service.saveMccAccountSettings(signIn.getMccAccount());
            }
        }
        // The settings are read again after the attempt. A failed or cancelled sign-in, or one
        // that left no account settings, ends in the exception.
        check(haveGoogleAdwordsAccount(service), "googleAds");
    }

    /**
     * The account is needed only when search volumes come from the Google Ads forecast; without it the user is
     * told so and false is returned, the caller goes on either way.
     */
    public static boolean validateGoogleAdwordsAccountOptional(Controller controller, GoogleAdsSettingsService service, KeywordCollectorType collectorType) {
        // Only the forecast collector needs the account; for any other collector type this returns
        // true without looking at the settings.
        if (collectorType == KeywordCollectorList.GOOGLE_FORECAST_KEYWORD_TOOL && !haveGoogleAdwordsAccount(service)) {
            LocalizedOptionPane.showMessageDialog(controller.getWindowController().getWindowView(), new RankTrackerStringKey("keywordResearch.validation.noAccount.googleAds"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    public static boolean haveYandexWordstatAccount(KeywordCollectorService service) {
        return service.getYandexWordstatSettingsService().getYandexWordstatSettings().getAccount() != null;
    }

    /** Without an account Wordstat is asked once (for the project's name) to sign in; a refusal is told to the user. */
    public static void validateYandexWordstatAccount(Controller controller, KeywordCollectorService service) throws LocalizedValidationException {
        if (!haveYandexWordstatAccount(service)) {
            ApplicationControllerImpl<?> application = (ApplicationControllerImpl<?>) controller.getApplicationController();
            // The sign-in is a Wordstat suggestion operation. Its boolean result is ignored,
            // because the check below decides the outcome by reading the settings again.
            signIn(controller, new SuggestKeywordsCompositeOperation(application.getConnectionSettings(), application.getLivePlanProvider(), null, null,
                    KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE, null, List.of(), List.of(),
                    List.of(((ProjectInfoProvider<?>) controller.getNotNullProvider(ProjectInfoProvider.class)).getProject().getProjectName())));
        }
        // As with Google Ads, the message from a failed sign-in may already have been shown before
        // this exception is thrown.
        check(haveYandexWordstatAccount(service), "yandexWordstat");
    }

    public static boolean haveGoogleSearchConsoleAccount(GoogleSearchConsoleService service) {
        GoogleSearchConsoleApiSettings settings = service.getGoogleSearchConsoleSettings();
        // Settings that are null or report isEmpty both count as having no account.
        return settings != null && !settings.isEmpty();
    }

    public static void validateGoogleSearchConsoleAccount(Controller controller, GoogleSearchConsoleService service) throws LocalizedValidationException {
        // Short-circuit: the dialog opens only when there is no account, and a show result of 0
        // counts as connected. Any other result throws. The settings are not read again after the
        // dialog.
        check(haveGoogleSearchConsoleAccount(service) || controller.createDialog(SearchConsoleAccountDialogController.class).show() == 0, "googleSearchConsole");
    }

    /** Runs the sign-in in an operation dialog; why it failed is told to the user. */
    private static boolean signIn(Controller controller, Operation signIn) {
        // The operation's exceptions and state are read as soon as show returns.
        controller.createDialog(SingleOperationDialogController.class).show(signIn);
        List<Throwable> errors = signIn.getAllExceptions();
        if (!errors.isEmpty()) {
            // Only the first exception's message is shown, as a warning.
            LocalizedOptionPane.showMessageDialog(controller.getWindowController().getWindowView(), new FixedValueStringKey(errors.get(0).getMessage()), JOptionPane.WARNING_MESSAGE);
        }
        return errors.isEmpty() && signIn.getOperationState() == OperationState.OK;
    }

    /**
     * The account name is the suffix of the message key; "googleAds" gives
     * keywordResearch.validation.noAccount.googleAds, the same key the optional check shows.
     */
    private static void check(boolean haveAccount, String account) throws LocalizedValidationException {
        if (!haveAccount) {
            throw new LocalizedValidationException(new RankTrackerStringKey("keywordResearch.validation.noAccount." + account));
        }
    }
}
