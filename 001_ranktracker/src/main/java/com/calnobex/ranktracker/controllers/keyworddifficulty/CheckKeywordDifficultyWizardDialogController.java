/*
 * Wizard dialog that opens on the difficulty operation page and serves as the provider of the
 * keyword list, the single engine and the progress info for its pages. The list and the engine are
 * fixed by the constructor, and the progress object is made once per dialog. storeResults keeps
 * the map from keyword to page difficulty results. getPageDifficultyMap returns null until
 * storeResults has been called.
 */
package com.calnobex.ranktracker.controllers.keyworddifficulty;

import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.providers.KeywordListInfoProvider;
import com.calnobex.ranktracker.data.util.PageDifficultyCollection;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;
import java.util.Map;

/** The older keyword difficulty check: checks the keywords on one engine, shows the counts; Finish stores the results in the keywords. */
public class CheckKeywordDifficultyWizardDialogController extends WizardDialogController implements KeywordListInfoProvider, SearchEngineTypeInfoProvider, DeterminateOperationInfoProvider {
	private final List<Keyword> keywords;
	private final SearchEngineType searchEngineType;
	private final DeterminateOperationInfo operationInfo = new DeterminateOperationInfo();
	/**
	 * Null until storeResults runs; the map passed there is kept as given, not copied.
	 */
	private Map<Keyword, PageDifficultyCollection> pageDifficultyMap;

	public CheckKeywordDifficultyWizardDialogController(List<Keyword> keywords, SearchEngineType searchEngineType) {
		super(CheckKeywordDifficultyOperationWizardPanelController.class, new RankTrackerStringKey("dialog.checkKeywordDifficulty.title"), "checkKeywordDifficultyDialog");
		// Kept as given, so changes the caller makes to this list show through getKeywordList.
		this.keywords = keywords;
		this.searchEngineType = searchEngineType;
	}

	@Override
	public List<Keyword> getKeywordList() {
		return keywords;
	}

	@Override
	public SearchEngineType getSearchEngineType() {
		return searchEngineType;
	}

	@Override
	public DeterminateOperationInfo getDeterminateOperationInfo() {
		return operationInfo;
	}

	public Map<Keyword, PageDifficultyCollection> getPageDifficultyMap() {
		return pageDifficultyMap;
	}

	public void storeResults(Map<Keyword, PageDifficultyCollection> pageDifficultyMap) {
		this.pageDifficultyMap = pageDifficultyMap;
	}
}
