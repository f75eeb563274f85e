/*
 * Controls the add/edit project wizard dialog and serves as the provider that its panels query for
 * search engine lists, keywords, search engine settings and analytics account fields. refreshData
 * creates one import-settings object for the project. The website panel's validate then fills that
 * object's new keywords. collectData turns those strings into Keyword objects and adds them to the
 * project's keyword list. The analytics login, password and profile data are only held in fields
 * here.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.AddEditProjectWizardDialogController;
import com.calnobex.commons.application.modules.concurrent.util.operations.logger.OperationResultInfo;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEnginesSettingsInfoProvider;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.modules.googleanalytics.AnalyticsProfileData;
import com.calnobex.commons.modules.googleanalytics.GoogleAnalyticsAccountInfoProvider;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.KeywordsScanInfo;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.data.providers.KeywordsInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class RankTrackerAddEditProjectDialogController extends AddEditProjectWizardDialogController<RankTrackerProject> implements UseSearchEngineListInfoProvider, KeywordsInfoProvider, SearchEnginesSettingsInfoProvider, GoogleAnalyticsAccountInfoProvider {
	private KeywordsScanInfo keywordsScanInfo = new KeywordsScanInfo();
	/**
	 * Always a one-element array after refreshData; collectData reads index 0, so refreshData must
	 * run first.
	 */
	private ImportKeywordsSettings[] importKeywordsSettings;
	private String login;
	private String password;
	private List<AnalyticsProfileData> analyticsProfileData;
	private final static String dialogKey;

	// decodes the encrypted string key
	static {
		char[] chars = "".toCharArray();
		// Same per-char XOR as the other dialogs, here with keys 50, 116, 27, 24 and 26 repeating
		// every five positions.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 27;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 26;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		dialogKey = new String(chars).intern();
	}

	public RankTrackerAddEditProjectDialogController() {
		super(RankTrackerAddEditProjectWizardPanelController.class, dialogKey);
	}

	@Override
	protected void refreshData() throws Exception {
		// Rebuilt on every refresh, so any new keywords set on the previous object are dropped.
		ImportKeywordsSettings settings = new ImportKeywordsSettings(getProject());
		importKeywordsSettings = new ImportKeywordsSettings[]{settings};
	}

	public UseSearchEngineList getUseSearchEngineList() {
		return getProject().getUseSearchEngineList();
	}

	public RegionSearchEngineList getRegionSearchEngineList() {
		return getProject().getRegionalSearchEngineList();
	}

	public SearchEngineAcceptor getSearchEngineAcceptor() {
		return SearchEngineAcceptor.ACCEPT_DIRECT;
	}

	public Keywords getKeywords() {
		return getProject().getKeywords();
	}

	public ImportKeywordsSettings[] getImportKeywordsSettings() {
		return importKeywordsSettings;
	}

	public void setImportKeywordsSettings(ImportKeywordsSettings[] importKeywordsSettings) {
		// The array is replaced only by refreshData; calling this setter always throws.
		throw new UnsupportedOperationException();
	}

	public SearchEnginesAPIKeys getSearchEnginesSettings() {
		return getProject().getSearchEnginesSettings();
	}

	public Class<? extends ButtonsDialogController> getSelectSEDialogClass() {
		// Always throws, because this dialog offers no search engine selection dialog class.
		throw new UnsupportedOperationException();
	}

	@Override
	protected void collectData() {
		RankTrackerProject project = getProject();
		Keywords keywords = project.getKeywords();
		
		// The assert runs only with assertions enabled; the if below still guards the creation
		// when they are off.
		assert keywords.getWorkspaces().getWorkspacesList().isEmpty();
		
		if(keywords.getWorkspaces().getWorkspacesList().isEmpty()) {
			// Table view settings are derived from the project's selected search engines, and only
			// when no workspace exists yet.
			keywords.createTableViewSettingsList(project.getUseSearchEngineList());
		}
		
		KeywordsList items = getProject().getKeywords().getKeywordsList();
		ImportKeywordsSettings importKeywordSettings = getImportKeywordsSettings()[0];
		// Raw cast; the stored list is treated as Keyword elements.
		List<Keyword> importKeywords = (List) importKeywordSettings.getImportKeywords();

		// With no prepared Keyword objects, one Keyword per new-keyword string is built against
		// the project's keyword list; a null string list adds nothing.
		if (importKeywords == null) {
			importKeywords = new ArrayList<Keyword>();
			List<String> newKeywords = importKeywordSettings.getNewKeywords();
			if (newKeywords != null) {
				for (String newKeyword : newKeywords) {
					importKeywords.add(new Keyword(items, newKeyword));
					if(KeywordsPanelController.o != 0) break;
				}
			}
		}
		// Every keyword, prepared or built above, is appended to the project's keyword list.
		for (Keyword keyword : importKeywords) {
			items.add(keyword);
			if(KeywordsPanelController.o != 0) break;
		}
	}

	public KeywordsScanInfo getKeywordsScanInfo() {
		return keywordsScanInfo;
	}

	/**
	 * Results are discarded and the getter always returns null.
	 */
	public void setOperationResult(OperationResultInfo operationResult) {
	}

	public OperationResultInfo getOperationResult() {
		return null;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getLogin() {
		return login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public List<AnalyticsProfileData> getAnalyticsProfileData() {
		return analyticsProfileData;
	}

	public void setAnalyticsProfileData(List<AnalyticsProfileData> analyticsProfileData) {
		this.analyticsProfileData = analyticsProfileData;
	}
}
