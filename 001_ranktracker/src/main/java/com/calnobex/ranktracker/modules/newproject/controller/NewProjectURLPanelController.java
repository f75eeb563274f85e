/*
 * Runs the website-address step of the new-project wizard: it checks the typed address, gathers
 * keyword and Google data for it, and hands the results to the wizard. refreshData clears the
 * wizard's project data and puts the stored URL back in the text field. validate parses the text,
 * runs a reachability check, fetches the page's meta keywords and, when a cloud account exists,
 * loads Google Analytics and Ads settings, each as an operation shown through a
 * SingleOperationDialogController. The unicodeURL field is shared state: validate sets it, and
 * tryToLoadGoogleSettingsForNextStep and collectData read it, so collectData depends on an earlier
 * validate.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.captcha.DefaultSearchEngineManager;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.SearchEngineUtils;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.service.CaptchaSettingsService;
import com.calnobex.commons.application.tasks.CheckURLWithHttpsAndHttp;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.GoogleAnalyticsAccountRequester;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.model.SpsCloudAccount;
import com.calnobex.commons.model.googleadwords.GoogleAdsSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.modules.newproject.view.NewProjectURLPanelView;
import com.calnobex.ranktracker.util.GetGoogleAnalyticsKeywordsOperation;
import com.calnobex.ranktracker.util.LoadCloudGoogleSettingsOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewProjectURLPanelController extends PanelController {

	/**
	 * Created in createView and read by refreshData and validate.
	 */
	private NewProjectURLPanelView panelView;

	/**
	 * Null until validate parses the text; afterwards holds the address returned by the
	 * reachability check.
	 */
	private UnicodeURL unicodeURL;

	@Override
	protected LocalizedPanel createView() {
		panelView = new NewProjectURLPanelView();		
		return panelView;
	}

	@Override
	protected void initController() {
		
	}

	@Override
	protected void refreshData() {
		// Each time the page is refreshed the wizard's project data is cleared first; then the
		// field shows the wizard's stored URL, or empty text when none is stored.
		NewProjectDialogController wizardDialogController = getNotNullProvider(NewProjectDialogController.class);		
		wizardDialogController.clearProjectData();
		panelView.getWebsiteTextField().setText(UnicodeURLUtil.getStringOrEmpty(wizardDialogController.getProjectUrl()));
		UiUtil.requestFocus(panelView.getWebsiteTextField());
	}
	
	@Override
	protected void validate() throws ValidationException {
		// This raw text, not the parsed URL, is what the reachability check below receives.
		String urlText = panelView.getWebsiteTextField().getText();
		try {
			unicodeURL = UnicodeURLUtil.getNotEmptyURLHttp(urlText);
		} catch (MalformedURLException ignore) {
			// A parse failure becomes one of two localized messages, one for empty text and one
			// for malformed text; both name the text field.
			if(StringUtil.isEmpty(urlText))
				throw new LocalizedValidationException(new CommonsStringKey("project.emptyUrl"), panelView.getWebsiteTextField());
			else
				throw new LocalizedValidationException(new CommonsStringKey("project.incorrecturl"), panelView.getWebsiteTextField());				
		}		
		ApplicationControllerImpl applicationController = (ApplicationControllerImpl)getApplicationController();
		IConnectionSettings connectionSettings = applicationController.getConnectionSettings();
		SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
		// The check uses the application's current connection settings and reports through its own
		// dialog controller.
		CheckURLWithHttpsAndHttp checkURLWithHttpsAndHttp = new CheckURLWithHttpsAndHttp(connectionSettings, urlText , dialogController);		
		dialogController.show(checkURLWithHttpsAndHttp);
		// The exception has a null key, so validation fails without a message of its own.
		if(!checkURLWithHttpsAndHttp.isValidURL())
			throw new LocalizedValidationException(null);		
		// The URL the check settled on replaces the parsed one. The meta keywords fetch, the Google
		// settings lookup and collectData all use this value.
		unicodeURL = checkURLWithHttpsAndHttp.getUrl();
		// Its result is read right after show returns. The list starts empty, so a page without a
		// keywords meta tag leaves an empty list on the wizard.
		FindKeywordsOperation findKeywordsOperation = new FindKeywordsOperation(connectionSettings, unicodeURL);
		createDialog(SingleOperationDialogController.class).show(findKeywordsOperation);
		NewProjectDialogController projectDialogController = getNotNullProvider(NewProjectDialogController.class);
		projectDialogController.setMetaKeywords(findKeywordsOperation.metaKeywordsList);

		SpsCloudAccount spsCloudAccount = applicationController.getParametersService().getSpsCloudAccountService().getAccount();
		// Google settings are looked up only when the parameters service returns a cloud account.
		if (spsCloudAccount != null) {
			tryToLoadGoogleSettingsForNextStep(spsCloudAccount.getAccessToken(), connectionSettings);
		}
	}

	private void tryToLoadGoogleSettingsForNextStep(String accessToken, IConnectionSettings connectionSettings) {
		// The lookup is keyed by the host without its www prefix, not by the full URL.
		String domain = UnicodeURLUtil.getHostWithoutWWW(unicodeURL);
		LoadCloudGoogleSettingsOperation loadOperation = new LoadCloudGoogleSettingsOperation(accessToken, connectionSettings, domain);
		SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
		dialogController.show(loadOperation);
		NewProjectDialogController projectDialogController = getNotNullProvider(NewProjectDialogController.class);
		GoogleAnalyticsSettings googleAnalyticsSettings = loadOperation.getGoogleAnalyticsSettings();
		// Analytics keywords are fetched only when Analytics settings came back. Ads settings are
		// checked separately, so either kind can be stored without the other.
		if (googleAnalyticsSettings != null) {
			List<String> googleAnalyticsKeywords = getGoogleAnalyticsKeywords(googleAnalyticsSettings);
			projectDialogController.setGoogleAnalyticsSettings(googleAnalyticsSettings);
			projectDialogController.setGoogleAnalyticsKeywords(googleAnalyticsKeywords);
			projectDialogController.setGoogleAnalyticsSyncModificationDate(loadOperation.getGoogleAnalyticsModificationDate());
		}
		GoogleAdsSettings googleAdsSettings = loadOperation.getGoogleAdwordsSettings();
		if (googleAdsSettings != null) {
			projectDialogController.setGoogleAdsSettings(googleAdsSettings);
			projectDialogController.setGoogleAdsSyncModificationDate(loadOperation.getGoogleAdwordsModificationDate());
		}
	}

	/**
	 * A DefaultSearchEngineManager serves as the Analytics requester. It is built from the
	 * connection, captcha and recognition settings held by the application. The result is whatever
	 * keyword list the operation holds after its dialog closes.
	 */
	private List<String> getGoogleAnalyticsKeywords(GoogleAnalyticsSettings googleAnalyticsSettings) {
		final ApplicationControllerImpl applicationController = (ApplicationControllerImpl)getApplicationController();
		IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
		CaptchaSettingsService captchaSettingsService = applicationController.getParametersService().getCaptchaSettingsService();
		CaptchaSettings captchaSettings =  captchaSettingsService.getCaptchaSettings();
		
		SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
		// The same dialog controller goes to the requester and then shows the operation.
		GoogleAnalyticsAccountRequester analyticsAccountRequester = new DefaultSearchEngineManager(dialogController, connectionSettings, captchaSettingsService.getRecognitionSettings(), captchaSettings);
		GetGoogleAnalyticsKeywordsOperation operation = new GetGoogleAnalyticsKeywordsOperation(googleAnalyticsSettings, analyticsAccountRequester, connectionSettings);
		dialogController.show(operation);
		return operation.getKeywordList();
	}

	@Override
	protected void collectData() {
		 NewProjectDialogController projectDialogController = getNotNullProvider(NewProjectDialogController.class);
		 // Stores the address that validate last accepted as the project domain.
		 projectDialogController.setProjectDomain(unicodeURL);
		 UseSearchEngineListInfoProvider useSearchEngineListInfoProvider = getNotNullProvider(UseSearchEngineListInfoProvider.class);
		 // Both provider lookups must return the same wizard object; this is checked only when
		 // assertions are enabled.
		 assert useSearchEngineListInfoProvider == projectDialogController;
		 // set automatically all search engines by TLD
		 Collection<SearchEngineType> searchEngines = SearchEngineUtils.getSearchEnginesByTld(unicodeURL);
		 useSearchEngineListInfoProvider.setAllUsedSE(searchEngines);
	}
	
	/**
	 * Downloads the page through a cached page reader and fills metaKeywordsList from the content
	 * of keywords meta tags. The enclosing class reads that list directly once the operation has
	 * run.
	 */
	private static final class FindKeywordsOperation extends IndeterminateOperation {
		
		private IConnectionSettings connectionSettings;
		
		private UnicodeURL url;
		
		private List<String> metaKeywordsList = new ArrayList<String>();
		
		private FindKeywordsOperation(IConnectionSettings connectionSettings, UnicodeURL url) {
			super(new RankTrackerStringKey("project.newProject.operation.checkURLValidation.name"));
			this.connectionSettings = connectionSettings;
			this.url = url;
		}

		@Override
		public void execute() throws IOException, InterruptedException {
			PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();
			PageReaderContent content = pageReader.getContent(url);
			// Each piece is trimmed. A piece is added only if the trimmed text is not already in
			// the list, and the value added is decoded again and passed through trimExt.
			String metaKeywords = getTagContent(content.createPage(), "keywords");
			if (metaKeywords != null) {
				metaKeywords = StringUtil.decode(metaKeywords.trim());
				Collection<String> res = StringUtil.split(metaKeywords, ',', false);
				for (String str : res) {
					str = str.trim();
					if (!metaKeywordsList.contains(str)) {
						metaKeywordsList.add(StringUtil.trimExt(StringUtil.decode(str)));
					}
				}
			}
		}
		
		/**
		 * Scans every meta tag. If its attributes contain name equal to the given value (quotes
		 * optional, case ignored), the quoted content value is taken; values from several matching
		 * tags are joined with ", ". Example: <meta name="keywords" content="seo, rank"> and <meta
		 * name='Keywords' content='tools'> give "seo, rank, tools". Returns null when no tag
		 * matches.
		 */
		private static String getTagContent(String page, String nameAttributeValue) {
			final Pattern META_PATTERN = Pattern.compile("<meta(.*?)[/]?>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			/* matches the "name" attribute with the given value */
			final Pattern NAME_PATTERN = Pattern.compile("\\s*name\\s*=\\s*[\"']?" + nameAttributeValue + "[\"']?\\s*", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			// The captured value ends at the first quote of either kind.
			final Pattern KEYWORDS_STRING_PATTERN = Pattern.compile("\\s*content\\s*=\\s*[\"'](.*?)[\"']", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			String metaKeywords = null;
			Matcher matcher = META_PATTERN.matcher(page);						
			while(matcher.find()) {
				final String fullMetaTag = matcher.group(1);
				Matcher matcherAttributeKeywords = NAME_PATTERN.matcher(fullMetaTag);
				if (matcherAttributeKeywords.find()) {
					Matcher matcherContentKeywords = KEYWORDS_STRING_PATTERN.matcher(fullMetaTag);
					if(matcherContentKeywords.find()) {
						if(metaKeywords != null) {								
							metaKeywords += ", " + matcherContentKeywords.group(1).trim();
						} else {						
							metaKeywords = matcherContentKeywords.group(1).trim();
						}												
					}
				}					
			}
			return metaKeywords;
		}
	}

}
