/*
 * Handles the wizard step where the user enters the project's website. refreshData loads the
 * project and shows its domain. validate parses the text into a URL, runs a URL check through a
 * single-operation dialog, and rejects the step if the URL is not valid. When the URL is valid, it
 * copies keywords read from the fetched page into the dialog's import settings. collectData stores
 * the URL, then picks search engines for the domain's country code, falling back to the major
 * engines. validate must precede collectData, since url is set only there.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.tasks.CheckURLValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.views.RankTrackerAddEditProjectPanelView;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class RankTrackerAddEditProjectPanelController extends PanelController {
	private RankTrackerAddEditProjectPanelView view;

	/**
	 * Set in refreshData; collectData writes the validated url into it.
	 */
	private RankTrackerProject project;
	private UnicodeURL url;

	protected LocalizedPanel createView() {
		view = new RankTrackerAddEditProjectPanelView();
		return view;

	}

	protected void initController() throws Exception {
	}

	@Override
	protected void refreshData() {
		project = (RankTrackerProject) getProvider(ProjectInfoProvider.class).getProject();

		// A missing domain shows as empty text.
		view.getWebsiteTextField().setText(UnicodeURLUtil.getStringOrEmpty(project.getDomain()));
		UiUtil.requestFocus(view.getWebsiteTextField());
	}

	/**
	 * Two message keys: index 1 is used when the field is empty, index 0 when it has text that
	 * does not parse as a URL.
	 */
	private final static String[] messageKeys;

	// decodes the encrypted message keys
	static {
		String[] keys = new String[2];
		// Both keys are built the same way, each char XORed with keyAt(i) and the result interned.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ keyAt(i));
		}
		keys[0] = new String(chars).intern();
		chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ keyAt(i));
		}
		keys[1] = new String(chars).intern();
		messageKeys = keys;
	}

	/**
	 * The key repeats every five indexes; for example, index 6 gives 6 % 5 = 1 and returns 77.
	 */
	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 93;
			case 1:
				return 77;
			case 2:
				return 7;
			case 3:
				return 67;
			default:
				return 12;
		}
	}

	@Override
	protected void validate() throws ValidationException {
		String domainStr = view.getWebsiteTextField().getText();
		try {
			url = UnicodeURLUtil.getNotEmptyURL(domainStr);
		} catch (MalformedURLException e) {
			if(StringUtil.isEmpty(domainStr)) {
				throw new LocalizedValidationException(new CommonsStringKey(messageKeys[1]), view.getWebsiteTextField());
			}
			throw new LocalizedValidationException(new CommonsStringKey(messageKeys[0]), view.getWebsiteTextField());
		}

		ApplicationControllerImpl ac = (ApplicationControllerImpl) getApplicationController();
		IProxifiedConnectionSettings connectionSettings = ac.getConnectionSettings();

		// The same task instance is handed to the check and then read by siteKeywords, so the page
		// it fetched is still available after show returns.
		ReadSiteKeywordsOperation checkURLTask = new ReadSiteKeywordsOperation(connectionSettings, url, null);
		CheckURLValidation validation = new CheckURLValidation(this, connectionSettings, url, checkURLTask);
		SingleOperationDialogController controller = createDialog(SingleOperationDialogController.class);
		controller.show(validation);
		if (!validation.isValidURL()) {
			// Rejects the step with a validation exception that has no message key.
			throw new LocalizedValidationException(null);
		}
		
		ImportKeywordsSettings[] importKeywordsSettings = getProvider(RankTrackerAddEditProjectDialogController.class).getImportKeywordsSettings();
		assert importKeywordsSettings.length == 1;
		// Keywords from the page replace the new keywords on the single import-settings entry.
		importKeywordsSettings[0].setNewKeywords(ReadSiteKeywordsOperation.siteKeywords(checkURLTask));
	}

	@Override
	protected void collectData() {
		project.setDomain(url);
		RankTrackerAddEditProjectDialogController keywordsProvider = getProvider(RankTrackerAddEditProjectDialogController.class);

		ImportKeywordsSettings[] importKeywordsSettings = keywordsProvider.getImportKeywordsSettings();

		// The engine choice is made only when exactly one import-settings entry exists.
		if (importKeywordsSettings.length == 1) {
			Collection<SearchEngineType> searchEngineTypes = new HashSet<SearchEngineType>();

			// The TLD is taken without its dot; for example, a domain of example.de gives "de",
			// and engines are collected only if Country knows that code.
			String tld = UnicodeURLUtil.getTldWithoutDot(project.getDomain());
			if (Country.hasCountry(tld)) {

				Country country = Country.getCountry(tld);
				SearchEngineList searchEngineList = SearchEngineList.getInstance();
				SearchEngineAcceptor acceptor = SearchEngineAcceptor.getCountryGroupedAcceptor(country, SearchEngineAcceptor.ACCEPT_DIRECT);

				for (SearchEngineType engineType : searchEngineList.getSupportedSearchEngineTypes(acceptor)) {
					if (!searchEngineTypes.contains(engineType)) {
						searchEngineTypes.add(engineType);
					}
					if(KeywordsPanelController.o != 0) break;
				}
			}
			// With an unknown country, or no engine accepted for it, the MAJOR engines are used
			// instead.
			if (searchEngineTypes.isEmpty()) {
				searchEngineTypes.addAll(Arrays.asList(SearchEngineList.MAJOR));
			}
		
			UseSearchEngineListInfoProvider seProvider = getProvider(UseSearchEngineListInfoProvider.class);
			UseSearchEngineList useSearchEngineList = (UseSearchEngineList) seProvider.getUseSearchEngineList();
			// Clearing first makes the new set replace any earlier selection instead of merging
			// with it.
			useSearchEngineList.clear();
			useSearchEngineList.addAll(searchEngineTypes);			
		}
	}

	/** Reads the site's page; its keywords (meta keywords, else its title) become the project's first keywords. */
	static class ReadSiteKeywordsOperation extends com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation {
		private final IProxifiedConnectionSettings connectionSettings;
		private final UnicodeURL url;
		/**
		 * Starts empty, so siteKeywords on a task that never ran finds no match, splits "" into
		 * one blank entry, skips it and returns an empty list.
		 */
		private String page = "";

		ReadSiteKeywordsOperation(IProxifiedConnectionSettings connectionSettings, UnicodeURL url, Object owner) {
			super(new com.calnobex.ranktracker.util.RankTrackerStringKey("operation.readSiteKeywords"));
			this.connectionSettings = connectionSettings;
			this.url = url;
		}

		@Override
		protected void execute() throws Exception {
			// The page is read through a reader built from the application's connection settings.
			page = com.calnobex.commons.io.pagereader.impl.PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(url).createPage();
		}

		static java.util.List<String> siteKeywords(ReadSiteKeywordsOperation task) {
			// Both patterns are case-insensitive and dot-all. The meta pattern needs name before
			// content and captures the content up to the next quote; the title pattern captures up
			// to the next '<'.
			java.util.regex.Matcher meta = java.util.regex.Pattern.compile("(?is)<meta\\s+name=[\"']?keywords[\"']?\\s+content=[\"']([^\"']*)").matcher(task.page);
			java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title>([^<]*)").matcher(task.page);
			java.util.List<String> keywords = new java.util.ArrayList<>();
			// The meta keywords win over the title. The text is split on commas, then each part is
			// trimmed and blank parts are skipped; for example, "seo, rank tracker,," yields
			// ["seo", "rank tracker"].
			for (String keyword : (meta.find() ? meta.group(1) : title.find() ? title.group(1) : "").split(","))
				if (!keyword.isBlank())
					keywords.add(keyword.trim());
			return keywords;
		}
	}
}
