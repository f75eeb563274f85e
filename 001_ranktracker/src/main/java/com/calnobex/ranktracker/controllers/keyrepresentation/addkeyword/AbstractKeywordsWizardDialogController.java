/*
 * Holds the state the wizard's pages share through AddKeywordProvider: the query strings, the
 * tags, the check and grouping switches, and one scan info object. getNewKeywords turns the
 * queries into keyword objects of type K with the factory on its first call and then returns the
 * cached list. Setting the queries or the tags drops that cache. The factory has to be set before
 * getNewKeywords runs on a non-empty query list.
 */
package com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.ranktracker.data.CategorizeKeywordsScanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Older add-keywords wizard: the keywords entered become new keywords (made by the factory) that are scanned and sorted into groups. */
public abstract class AbstractKeywordsWizardDialogController<K> extends WizardDialogController implements AddKeywordProvider {
	public static int keywordsFlowCounter;
	/**
	 * Final and made once, so every page reads and updates the same scan info.
	 */
	private final CategorizeKeywordsScanInfo scanInfo = new CategorizeKeywordsScanInfo();
	private List<String> keywords = new ArrayList<>();
	private List<String> tags = new ArrayList<>();
	/**
	 * Null means not built yet for the current queries and tags.
	 */
	private List<K> newKeywords;
	/**
	 * Both switches start on until a page sets them.
	 */
	private boolean checkSeoAndPpc = true;
	private boolean groupKeywords = true;
	private KeywordFactory<K> keywordFactory;

	/** Makes a new keyword of the kind the wizard adds. */
	public interface KeywordFactory<K> {
		K createKeyword(String query, List<String> tags);
	}

	protected AbstractKeywordsWizardDialogController(Class<? extends WizardPanelController> firstPage, StringKey title) {
		super(firstPage, title, "addKeywordsWizardDialog");
	}

	public void setKeywordFactory(KeywordFactory<K> keywordFactory) {
		this.keywordFactory = keywordFactory;
	}

	/** The keywords entered, made once by the factory (with the tags entered). */
	public List<K> getNewKeywords() {
		if (newKeywords == null)
			newKeywords = keywords.stream().map(query -> keywordFactory.createKeyword(query, tags)).collect(Collectors.toList());
		return newKeywords;
	}

	public CategorizeKeywordsScanInfo getScanInfo() {
		return scanInfo;
	}

	@Override
	public List<String> getKeywords() {
		return keywords;
	}

	@Override
	public void setKeywords(List<String> keywords) {
		// The list is kept as given, not copied; clearing the cache makes the next getNewKeywords
		// build from it.
		this.keywords = keywords;
		newKeywords = null;
	}

	@Override
	public List<String> getTags() {
		return tags;
	}

	@Override
	public void setTags(List<String> tags) {
		// Tags go into every new keyword, so the built list is dropped here as well.
		this.tags = tags;
		newKeywords = null;
	}

	@Override
	public boolean isCheckSeoAndPpc() {
		return checkSeoAndPpc;
	}

	@Override
	public void setCheckSeoAndPpc(boolean checkSeoAndPpc) {
		this.checkSeoAndPpc = checkSeoAndPpc;
	}

	@Override
	public void groupKeywords(boolean groupKeywords) {
		this.groupKeywords = groupKeywords;
	}

	@Override
	public boolean isGroupKeywords() {
		return groupKeywords;
	}
}
