/*
 * Checks the Google Ads account step of the new-project dialog by running a Google Keyword Planner
 * suggestion for the project's domain inside an operation dialog. validate() runs the parent
 * checks, then builds a search-engine manager whose decorator writes any credentials or MCC
 * account obtained during the run back into the NewProjectDialogController's Google Ads settings.
 * After the dialog's show call returns, the operation's state decides the step: a stopped run or a
 * required account verification fails validation, and any other outcome passes the collected
 * keywords to the account-settings dialog controller.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.application.modules.captcha.SearchEngineManagerUpdateDecorator;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.service.CaptchaSettingsService;
import com.calnobex.commons.application.util.GoogleAdsSettingsUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.AccountVerificationRequiredException;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.EmailAndPasswordRequester;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineAPIKeysImpl;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsAccountSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleAdsSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.KeywordSuggesterSettingsImpl;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.adwords.ConnectGoogleAdsAccountPanelController;
import com.calnobex.ranktracker.util.SuggestGoogleKeywordPlannerOperation;

public class NewProjectGoogleAdsAccountSettingsPanelController extends ConnectGoogleAdsAccountPanelController {
   @Override
   protected void validate() throws ValidationException {
      // The parent checks come first, so if they throw, no dialog is created and no suggestion is
      // run.
      super.validate();

      ApplicationControllerImpl applicationController = (ApplicationControllerImpl)getApplicationController();
      NewProjectDialogController dialogController = getNotNullProvider(NewProjectDialogController.class);
      // The domain is the Unicode host of the project URL with any trailing slash removed. It is
      // the only target passed to the operation.
      String domain = StringURLUtil.removeTrailingSlash(dialogController.getProjectUrl().getUnicodeHost());
      HumanEmulationSettings humanEmulationSettings = applicationController.getParametersService().getHumanEmulationSettingsService().getHumanEmulationSettings();
      IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();

      SingleOperationDialogController operationDialog = createDialog(SingleOperationDialogController.class);
      CaptchaSettingsService captchaSettingsService = applicationController.getParametersService().getCaptchaSettingsService();

      CaptchaSettings captchaSettings = captchaSettingsService.getCaptchaSettings();

      // The manager is built on the operation dialog's panel controller, so the dialog has to
      // exist before this line. The decorator wraps the manager so that the updater callbacks
      // registered below are attached to it.
      SearchEngineManagerUpdateDecorator updateDecorator = new SearchEngineManagerUpdateDecorator(new DefaultSearchEngineManager(operationDialog.getOperationPanelController(), connectionSettings, captchaSettingsService.getRecognitionSettings(), captchaSettings));

      // The callback fetches the dialog controller again when it runs instead of capturing the
      // local one. It saves the email and password as the project's Google Ads account settings.
      updateDecorator.putEmailAndPasswordUpdater(EmailAndPasswordRequester.RequestCredentialsAccountType.GOOGLE_ADWORDS, (accountSettings) -> {
         NewProjectDialogController dialog = getNotNullProvider(NewProjectDialogController.class);
         dialog.getGoogleAdsSettings().setAccountSettings(new GoogleAdsAccountSettings(accountSettings.getEmail(), accountSettings.getPassword()));
      });
      // An MCC account delivered during the run is stored as a new settings object built from its
      // id and name, which replaces the earlier one.
      updateDecorator.setGoogleAdwordsMccAccountUpdater((account) -> {
         NewProjectDialogController dialog = getNotNullProvider(NewProjectDialogController.class);
         dialog.getGoogleAdsSettings().setMccAccountSettings(new GoogleAdsMccAccountSettings(account.getId(), account.getName()));
      });

      // The search-engine settings reuse the application's human-emulation settings and carry an
      // empty API key set.
      ISearchEngineSettings searchEngineSettings = new SearchEngineSettings(humanEmulationSettings, SearchEngineAPIKeysImpl.EMPTY, true);
      // The suggester settings are read from the dialog's current Google Ads settings and the
      // analytics settings given by the overridable getter below.
      KeywordSuggesterSettings keywordSuggestorsSettings = new KeywordSuggesterSettingsImpl(searchEngineSettings, GoogleAdsSettingsUtil.toSuggesterSettings(dialogController.getGoogleAdsSettings()), getGoogleAnalyticsSettings());
      // The same decorator goes to both the suggester and the operation, so callbacks from either
      // one reach the updaters above.
      KeywordSuggestor<GoogleAdsSuggestedKeyword> keywordSuggestor = KeywordSuggestorList.getInstance().getKeywordSuggestor(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE, keywordSuggestorsSettings, updateDecorator);

      SuggestGoogleKeywordPlannerOperation operation = new SuggestGoogleKeywordPlannerOperation(connectionSettings, captchaSettings, keywordSuggestor, updateDecorator, domain);
      // The operation is wrapped together with this controller and shown in the dialog created
      // above.
      operationDialog.show(new ExecuteWithCommonOperation(connectionSettings, operation, this, false));

      // The result is read only after show returns, from the same operation instance.
      this.handleOperationResult(operation);
   }

   /**
    * Overridable hook that supplies the Google Analytics settings used to build the suggester
    * settings. It reads them from the new-project dialog controller.
    */
   protected GoogleAnalyticsSettings getGoogleAnalyticsSettings() {
      return getNotNullProvider(NewProjectDialogController.class).getGoogleAnalyticsSettings();
   }

   /**
    * Maps the finished operation to either a thrown validation failure or collected keywords. The
    * STOPPED state is checked before any exception.
    */
   private void handleOperationResult(SuggestGoogleKeywordPlannerOperation operation) throws LocalizedValidationException {
      Throwable exception = operation.getException();
      if (operation.getOperationState() == OperationState.STOPPED) {
         // The failure carries a null argument, so no localized message is supplied.
         throw new LocalizedValidationException(null);
      } else if (exception != null && exception instanceof AccountVerificationRequiredException) {
         throw new LocalizedValidationException(null);
      } else {
         // Any other outcome ends here, including a non-null exception of another type, and the
         // operation's collected keywords are handed on.
         NewProjectGoogleAdsAccountSettingsDialogController dialogController = getNotNullProvider(NewProjectGoogleAdsAccountSettingsDialogController.class);
         dialogController.setCollectedKeywords(operation.getCollectedKeywords());
      }
   }
}
