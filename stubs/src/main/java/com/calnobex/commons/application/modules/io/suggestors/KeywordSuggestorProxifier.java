package com.calnobex.commons.application.modules.io.suggestors;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.data.KeywordSuggesterSummary;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: asks a suggestion source for a batch of keywords and hands the answer on; no proxies are used. */
public class KeywordSuggestorProxifier<T extends SuggestedKeyword> {
	private final KeywordSuggestor<T> keywordSuggestor;
	private final List<String> keywords;
	private final Acceptor<T> acceptor;

	/** Takes one answer; false stops the run. */
	public interface Acceptor<T> {
		boolean accept(List<T> suggestedKeywords) throws InterruptedException;
	}

	public KeywordSuggestorProxifier(IProxifiedConnectionSettings connectionSettings, CaptchaSettings captchaSettings, KeywordSuggestor<T> keywordSuggestor,
			SearchEngineManager searchEngineManager, IOLogger logger, List<String> keywords, Acceptor<T> acceptor) {
		this.keywordSuggestor = keywordSuggestor;
		this.keywords = keywords;
		this.acceptor = acceptor;
	}

	public KeywordSuggesterSummary query(IOLogger logger) throws IOException, InterruptedException {
		logger.log(String.join(", ", keywords));
		acceptor.accept(keywordSuggestor.suggest(keywords));
		return KeywordSuggesterSummary.EMPTY;
	}
}
