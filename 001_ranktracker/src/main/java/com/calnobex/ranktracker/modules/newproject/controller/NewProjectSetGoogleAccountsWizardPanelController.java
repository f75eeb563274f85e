/*
 * Connects a new project's Google Search Console and Google Analytics accounts during the project
 * wizard and turns what they return into a starting keyword list. Listeners on the view call the
 * authorize and erase handlers, which store settings and fetched keywords on the shared
 * NewProjectDialogController and then refresh the matching status label. refreshData snapshots the
 * Google Ads settings so that validate can ask about syncing if they change. collectData then
 * merges the project domain, Search Console keywords, Analytics keywords and meta keywords into
 * ImportKeywordsSettings, and the wizard moves on to NewProjectAddKeywordsPanelController.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.googlesearchconsole.GoogleSearchConsoleUtil;
import com.calnobex.commons.application.modules.googlesearchconsole.controllers.ConnectSearchConsoleAccountDialogController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.sync.SyncMessageUtil;
import com.calnobex.commons.application.service.CaptchaSettingsService;
import com.calnobex.commons.application.util.GoogleAdsSettingsUtil;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.model.SpsCloudAccount;
import com.calnobex.commons.model.googleadwords.GoogleAdsSettings;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggesterSettingsAdapter;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleSearchConsoleSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleSearchConsoleSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.SeoPowerSuiteSuggesterSettings;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.modules.newproject.view.NewProjectSetGoogleAccountsPanelView;
import com.calnobex.ranktracker.util.GetGoogleAnalyticsKeywordsOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.SuggestKeywordsCompositeOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

public class NewProjectSetGoogleAccountsWizardPanelController extends WizardPanelController {

    /**
     * addKeywords checks the size with <= before adding, so the set can reach 31 entries, counting
     * the domain; meta keywords are added separately and are not capped by this.
     */
    private static final int KEYWORDS_COUNT_LIMIT = 30;

    /**
     * Assigned in createView; both status setters write to it, so they must not run before the
     * view exists.
     */
    private NewProjectSetGoogleAccountsPanelView panelView;
    /**
     * Snapshot of the Google Ads settings from the latest refreshData, or taken lazily in
     * validate, compared there with the current settings to detect a change.
     */
    private GoogleAdsSettings initialSettings;

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = new NewProjectSetGoogleAccountsPanelView();

        // Each handler finishes by refreshing its own status label, so the view stays in step with
        // the dialog controller's state.
        panelView.addAuthorizeSearchConsoleListener(e -> authorizeSearchConsole());
        panelView.addAuthorizeAnalyticsListener(e -> authorizeAnalytics());
        panelView.addEraseSearchConsoleListener(e -> eraseSearchConsoleAccount());
        panelView.addEraseAnalyticsListener(e -> eraseAnalyticsAccount());

        return panelView;
    }

    @Override
    protected void refreshData() throws Exception {
        // Re-taken on every refresh, so validate compares against the settings as they stood at
        // the latest refresh.
        initialSettings = GoogleAdsSettingsUtil.copy(getGoogleAdwordsSettings());

        setAnalyticsAuthorized();
        setSearchConsoleAuthorized();
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey("project.wizardHeader.googleSettings"));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return NewProjectAddKeywordsPanelController.class;
    }

    /**
     * The label text is built only when settings, account and profile are all non-null; account
     * "A" with profile "P" gives "A (P)"; in any other case null is passed to the view.
     */
    private void setAnalyticsAuthorized() {
        GoogleAnalyticsSettings settings = getGoogleAnalyticsSettings();

        String accountInfo = null;
        if (settings != null && settings.getAccount() != null && settings.getProfile() != null) {
            accountInfo = settings.getAccount() + " (" + settings.getProfile() + ")";
        }

        panelView.setAnalyticsAuthorized(accountInfo);
    }

    /**
     * Shows the Search Console website, but only when the settings exist and the website is
     * non-empty; otherwise null is passed.
     */
    private void setSearchConsoleAuthorized() {
        GoogleSearchConsoleApiSettings searchConsoleSettings = getGoogleSearchConsoleApiSettings();
        String accountInfo = null;
        if (searchConsoleSettings != null && !StringUtil.isEmpty(searchConsoleSettings.getWebsite())) {
            accountInfo = searchConsoleSettings.getWebsite();
        }
        panelView.setSearchConsoleAuthorized(accountInfo);
    }

    /**
     * A show result of 0 is taken as confirmation. The settings must be stored before fetching
     * keywords, because getGoogleSearchConsoleKeywords reads them back from the dialog controller
     * and asserts they are non-null. The label is refreshed whatever the dialog returned.
     */
    private void authorizeSearchConsole() {
        ConnectSearchConsoleAccountDialogController dialog = createDialog(ConnectSearchConsoleAccountDialogController.class);
        if (dialog.show() == 0) {
            NewProjectDialogController wizardDialogController = (NewProjectDialogController) getWizardDialogController();
            wizardDialogController.setGoogleSearchConsoleSettings(dialog.getGoogleSearchConsoleSettings());
            wizardDialogController.setGoogleSearchConsoleSuggestedKeywords(getGoogleSearchConsoleKeywords());
        }

        setSearchConsoleAuthorized();
    }

    /**
     * Unlike the Search Console handler, nothing is stored and the label is not refreshed unless
     * the dialog returns 0. getGoogleAnalyticsKeywords reads the Analytics settings from the
     * dialog controller, so this path relies on them being there after a confirmed dialog.
     */
    private void authorizeAnalytics() {
        NewProjectConnectGoogleAnalyticsProfileDialogController dialogController = createDialog(NewProjectConnectGoogleAnalyticsProfileDialogController.class);
        int result = dialogController.show();

        if (result == 0) {
            List<String> googleAnalyticsKeywords = getGoogleAnalyticsKeywords();

            NewProjectDialogController wizardDialogController = (NewProjectDialogController) getWizardDialogController();
            wizardDialogController.setGoogleAnalyticsKeywords(googleAnalyticsKeywords);
            // The sync option is set to UPLOAD only after the keywords were fetched and stored.
            wizardDialogController.setGoogleAnalyticsSyncOption(SyncMessageUtil.Option.UPLOAD);

            setAnalyticsAuthorized();
        }
    }

    /**
     * Clearing the account resets the sync option to UPLOAD as well, the same value a successful
     * connect sets.
     */
    private void eraseAnalyticsAccount() {
        NewProjectDialogController dialogController = getNotNullProvider(NewProjectDialogController.class);
        dialogController.clearAnalyticsAccount();
        dialogController.setGoogleAnalyticsSyncOption(SyncMessageUtil.Option.UPLOAD);
        setAnalyticsAuthorized();
    }

    /**
     * Only the account is cleared here; previously fetched Search Console keywords are left on the
     * dialog controller.
     */
    private void eraseSearchConsoleAccount() {
        NewProjectDialogController dialogController = getNotNullProvider(NewProjectDialogController.class);
        dialogController.clearSearchConsoleAccount();
        setSearchConsoleAuthorized();
    }

    /**
     * Builds a search engine manager from the connection and captcha settings, runs the Analytics
     * keyword operation in a modal operation dialog, and returns the operation's keyword list
     * without checking its final state.
     */
    private List<String> getGoogleAnalyticsKeywords() {
        GoogleAnalyticsSettings googleAnalyticsSettings = getNotNullProvider(NewProjectDialogController.class).getGoogleAnalyticsSettings();
        // The assert only runs when assertions are enabled; otherwise null settings reach the
        // operation.
        assert googleAnalyticsSettings != null;

        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) this.getApplicationController();
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        CaptchaSettingsService captchaSettingsService = applicationController.getParametersService().getCaptchaSettingsService();
        CaptchaSettings captchaSettings = captchaSettingsService.getCaptchaSettings();
        SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
        GoogleAnalyticsAccountRequester analyticsAccountRequester =
            new DefaultSearchEngineManager(dialogController, connectionSettings, captchaSettingsService.getRecognitionSettings(), captchaSettings);
        GetGoogleAnalyticsKeywordsOperation operation = new GetGoogleAnalyticsKeywordsOperation(googleAnalyticsSettings, analyticsAccountRequester, connectionSettings);

        dialogController.show(operation);

        return operation.getKeywordList();
    }

    /**
     * Runs the composite suggest operation for the Search Console suggestor only, with empty lists
     * and the project domain as the single entry, wrapped in ExecuteWithCommonOperation. The
     * result is sorted by clicks, most first, when the state is OK, and is an empty list in every
     * other state.
     */
    private List<GoogleSearchConsoleSuggestedKeyword> getGoogleSearchConsoleKeywords() {
        NewProjectDialogController wizzardDialogController = getNotNullProvider(NewProjectDialogController.class);
        GoogleSearchConsoleApiSettings searchConsoleSettings = wizzardDialogController.getGoogleSearchConsoleSettings();
        assert searchConsoleSettings != null;

        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) this.getApplicationController();
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        SingleOperationDialogController operationDialog = createDialog(SingleOperationDialogController.class);
        CaptchaSettingsService captchaSettingsService = applicationController.getParametersService().getCaptchaSettingsService();
        CaptchaSettings captchaSettings = captchaSettingsService.getCaptchaSettings();
        // Unlike the Analytics path, the manager gets the dialog's operation panel controller
        // rather than the dialog itself.
        SearchEngineManager searchEngineManager = new DefaultSearchEngineManager(operationDialog.getOperationPanelController(), connectionSettings,
                captchaSettingsService.getRecognitionSettings(), captchaSettings);
        // The host comes from the project URL with any trailing slash removed, so "site.com/"
        // becomes "site.com".
        String domain = StringURLUtil.removeTrailingSlash(wizzardDialogController.getProjectUrl().getUnicodeHost());

        SuggestKeywordsCompositeOperation operation = new SuggestKeywordsCompositeOperation(connectionSettings,
                applicationController.getLivePlanProvider(), captchaSettings, searchEngineManager, KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE,
                new SearchConsoleSuggesterSettings(searchConsoleSettings),
                Collections.emptyList(), Collections.emptyList(), Collections.singletonList(domain));

        operationDialog.show(new ExecuteWithCommonOperation(connectionSettings, operation, this, false));

        if (operation.getOperationState() == OperationState.OK) {
            // The cast holds only if every suggestion from this suggestor is a
            // GoogleSearchConsoleSuggestedKeyword; any other element type throws
            // ClassCastException here.
            return operation.getSuggestedKeywords().stream()
                    .map(s -> (GoogleSearchConsoleSuggestedKeyword)s)
                    .sorted(NewProjectSetGoogleAccountsWizardPanelController::compareGoogleSearchConsoleKeyword)
                    .collect(Collectors.toList());
        }
        else {
            return Collections.emptyList();
        }
    }

    /**
     * The arguments are swapped to sort descending: for clicks 10 and 3, compare(3, 10) is
     * negative, so the keyword with 10 clicks comes first.
     */
    private static int compareGoogleSearchConsoleKeyword(GoogleSearchConsoleSuggestedKeyword o1, GoogleSearchConsoleSuggestedKeyword o2) {
        return Integer.compare(o2.getClicks(), o1.getClicks());
    }

    /**
     * Like the two getters below, this reads from the wizard's NewProjectDialogController, fetched
     * through the provider on every call rather than cached.
     */
    private GoogleAdsSettings getGoogleAdwordsSettings() {
        NewProjectDialogController dialogController = getNotNullProvider(NewProjectDialogController.class);
        return dialogController.getGoogleAdsSettings();
    }

    private GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
        NewProjectDialogController dialogController = getNotNullProvider(NewProjectDialogController.class);
        return dialogController.getGoogleAnalyticsSettings();
    }

    private GoogleSearchConsoleApiSettings getGoogleSearchConsoleApiSettings() {
        NewProjectDialogController dialogController = getNotNullProvider(NewProjectDialogController.class);
        return dialogController.getGoogleSearchConsoleSettings();
    }

    /**
     * Asks whether to sync changed Google Ads settings, and rejects validation if the user picks
     * neither upload nor no sync.
     */
    @Override
    protected void validate() throws ValidationException {
        if (initialSettings == null) { // data was not loaded by refreshData yet
            initialSettings = GoogleAdsSettingsUtil.copy(getGoogleAdwordsSettings());
        }

        SpsCloudAccount spsCloudAccount = ((ApplicationControllerImpl) getApplicationController()).getParametersService().getSpsCloudAccountService().getAccount();
        NewProjectDialogController projectDialogController = getNotNullProvider(NewProjectDialogController.class);
        GoogleAdsSettings currentSettings = projectDialogController.getGoogleAdsSettings();

        // The prompt appears only when a cloud account exists and the current Ads settings differ
        // from the snapshot; otherwise validation passes silently.
        if (spsCloudAccount != null && !initialSettings.equals(currentSettings)) {
            boolean newAccountIsNotEmpty = currentSettings.getAccountSettings() != null;
            // Syncing is offered as the primary choice only when the snapshot equals the default
            // settings and account settings are now set, for example when starting from defaults
            // and adding an account.
            boolean syncIsPrimary = GoogleAdsSettings.createDefault().equals(initialSettings) && newAccountIsNotEmpty;
            SyncMessageUtil.Option result = SyncMessageUtil.showSyncNoSyncOrCancel(
                    panelView,
                    new RankTrackerStringKey("project.newProject.message.adwordsWereChanged"),
                    syncIsPrimary
            );

            // UPLOAD and NO_SYNC are both stored as the Ads sync option; every other result, such
            // as cancel, throws.
            switch (result) {
                case UPLOAD:
                case NO_SYNC:
                    projectDialogController.setGoogleAdsSyncOption(result);
                    break;
                default:
                    throw new LocalizedValidationException();
            }
        }
    }

    /**
     * The final order is domain, then Search Console keywords by clicks, then Analytics keywords,
     * then meta keywords, and the next step receives the list in that order.
     */
    @Override
    protected void collectData() {
        NewProjectDialogController dialogController = getNotNullProvider(NewProjectDialogController.class);

        List<GoogleSearchConsoleSuggestedKeyword> googleSearchConsoleSuggestedKeywords = dialogController.getGoogleSearchConsoleSuggestedKeywords();

        // We will use Linked in order to guarantee insertion order
        Collection<String> newKeywords = new LinkedHashSet<>();

        // First of all add domain to searched keywords
        newKeywords.add(StringUtil.trimExt(getDomainName(dialogController.getProjectUrl())));

        // Both keyword sources go through addKeywords, which drops case-insensitive duplicates and
        // stops once the size limit is passed.
        for (GoogleSearchConsoleSuggestedKeyword keyword : googleSearchConsoleSuggestedKeywords) {
            addKeywords(keyword.getKeyword(), newKeywords);
        }

        List<String> googleAnalyticsKeywords = dialogController.getGoogleAnalyticsKeywords();

        for (String googleAnalyticsKeyword : googleAnalyticsKeywords) {
            addKeywords(googleAnalyticsKeyword, newKeywords);
        }

        List<String> metKeywords = dialogController.getMetaKeywords();
        // addAll skips the size limit and the case-insensitive check; the set removes only exact
        // duplicates, so "Shoes" is still added after "shoes".
        newKeywords.addAll(metKeywords);

        ImportKeywordsSettings importKeywordsSettings = getImportKeywordsSettings();
        // A new list is built from the set so the insertion order is kept.
        importKeywordsSettings.setNewKeywords(new ArrayList<>(newKeywords));
    }

    /**
     * Adds only while the size is at most the limit and no existing entry matches ignoring case;
     * with "Shoes" present, "shoes" is rejected.
     */
    private static void addKeywords(String keyword, Collection<String> keywords) {
        if (keywords.size() <= KEYWORDS_COUNT_LIMIT && !StringUtil.anyEqualsIgnoreCases(keywords, keyword)) {
            keywords.add(keyword);
        }
    }

    /**
     * Same host normalization as in getGoogleSearchConsoleKeywords, so the domain keyword matches
     * the domain sent to the suggester.
     */
    private static String getDomainName(UnicodeURL domain) {
        return StringURLUtil.removeTrailingSlash(domain.getUnicodeHost());
    }

    /**
     * The settings are read from the ImportKeywordsInfoProvider, and collectData writes the merged
     * keywords into them.
     */
    private ImportKeywordsSettings getImportKeywordsSettings() {
        ImportKeywordsInfoProvider importKeywordsInfoProvider = getNotNullProvider(ImportKeywordsInfoProvider.class);
        return importKeywordsInfoProvider.getImportKeywordsSettings();
    }

    /**
     * Supplies the suggester with Search Console settings converted once in the constructor and
     * with default SeoPowerSuite settings; any other settings come from the adapter base class.
     */
    private static class SearchConsoleSuggesterSettings extends KeywordSuggesterSettingsAdapter {

        private GoogleSearchConsoleSuggesterSettings searchConsoleSettings;

        public SearchConsoleSuggesterSettings(GoogleSearchConsoleApiSettings settings) {
            this.searchConsoleSettings = GoogleSearchConsoleUtil.convert(settings);
        }

        @Override
        public GoogleSearchConsoleSuggesterSettings getGoogleSearchConsoleSettings() {
            return searchConsoleSettings;
        }

        @Override
        public SeoPowerSuiteSuggesterSettings getSeoPowerSuiteSuggesterSettings() {
            // Always returns the shared default rather than project-specific settings.
            return SeoPowerSuiteSuggesterSettings.DEFAULT;
        }
    }

}
