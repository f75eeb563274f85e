/*
 * Runs one Keyword Planner query for a single seed keyword as an indeterminate operation named
 * after that seed. execute builds a KeywordSuggestorProxifier from the stored connection settings,
 * captcha settings, suggestor and search engine manager, gives it a one-element query list, and
 * lets it push each batch of found keywords into collectedKeywords. The caller reads
 * getCollectedKeywords once the operation has run.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorProxifier;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleAdsSuggestedKeyword;

import java.util.ArrayList;
import java.util.List;

/** Asks Google Keyword Planner for the keywords of one seed (a new project's domain). */
public class SuggestGoogleKeywordPlannerOperation extends IndeterminateOperation {
	private final IProxifiedConnectionSettings connectionSettings;
	private final CaptchaSettings captchaSettings;
	private final KeywordSuggestor<GoogleAdsSuggestedKeyword> keywordSuggestor;
	private final SearchEngineManager searchEngineManager;
	private final String keyword;
	/**
	 * Created once and filled by addAll calls from the proxifier; the getter returns this same
	 * list, so a caller sees whatever has been added so far.
	 */
	private final List<GoogleAdsSuggestedKeyword> collectedKeywords = new ArrayList<>();

	public SuggestGoogleKeywordPlannerOperation(IProxifiedConnectionSettings connectionSettings, CaptchaSettings captchaSettings,
			KeywordSuggestor<GoogleAdsSuggestedKeyword> keywordSuggestor, SearchEngineManager searchEngineManager, String keyword) {
		super(new ConstantStringKey(keyword));
		this.connectionSettings = connectionSettings;
		this.captchaSettings = captchaSettings;
		this.keywordSuggestor = keywordSuggestor;
		this.searchEngineManager = searchEngineManager;
		this.keyword = keyword;
	}

	@Override
	protected void execute() throws Exception {
		// The operation's own log method is both the proxifier's log sink and the argument to
		// query, so all messages appear in this operation's log.
		new KeywordSuggestorProxifier<>(connectionSettings, captchaSettings, keywordSuggestor, searchEngineManager, this::log, List.of(keyword), collectedKeywords::addAll).query(this::log);
	}

	public List<GoogleAdsSuggestedKeyword> getCollectedKeywords() {
		return collectedKeywords;
	}
}
