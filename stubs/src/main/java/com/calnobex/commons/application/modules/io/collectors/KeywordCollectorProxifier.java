package com.calnobex.commons.application.modules.io.collectors;

import com.calnobex.commons.collectors.keyword.api.CollectedKeywordAcceptor;
import com.calnobex.commons.collectors.keyword.api.KeywordCollector;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.IOLogger;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: asks a search volume source for the keywords and hands the answer on; no proxies are used. */
public class KeywordCollectorProxifier {
	private final KeywordCollector keywordCollector;
	private final List<String> keywords;
	private final CollectedKeywordAcceptor acceptor;

	public KeywordCollectorProxifier(IProxifiedConnectionSettings connectionSettings, CaptchaSettings captchaSettings, SearchEngineManager searchEngineManager,
			KeywordCollector keywordCollector, IOLogger logger, List<String> keywords, CollectedKeywordAcceptor acceptor) {
		this.keywordCollector = keywordCollector;
		this.keywords = keywords;
		this.acceptor = acceptor;
	}

	public void query(IOLogger logger) throws IOException {
		acceptor.accept(keywordCollector.collect(keywords));
	}
}
