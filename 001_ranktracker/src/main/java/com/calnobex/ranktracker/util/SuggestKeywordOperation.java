/*
 * Queries one keyword suggester for a batch of seed keywords and filters the keywords it returns.
 * A KeywordSuggestorProxifier performs the query and feeds each chunk of results to
 * addSuggestedKeywords. That method keeps a keyword only if it is non-empty, not yet seen and not
 * excluded, comparing in lower case, and if it matches no negative-keyword pattern. Negative
 * patterns are compiled lazily, once, with single-word negatives expanded into their word forms.
 * The accepted list and the query summary are read after the run.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorProxifier;
import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.data.KeywordSuggesterSummary;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.htmlparser.dictionaries.Dictionaries;
import com.google.common.base.Suppliers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SuggestKeywordOperation extends IndeterminateOperation {
	/**
	 * Guards foundKeywords and suggestedKeywords together, so the duplicate check and the add
	 * happen as one step for each chunk.
	 */
	private final Object SYNC = new Object();

	private final IProxifiedConnectionSettings connectionSettings;
	private final LivePlanProvider livePlanProvider;
	private final CaptchaSettings captchaSettings;
	private final SearchEngineManager searchEngineManager;
	private final KeywordSuggestor<SuggestedKeyword> keywordSuggestor;
	private final List<String> keywords;

	private final Set<String> excludeKeywords;
	private final Set<String> foundKeywords;
	private final Supplier<Set<Pattern>> negativeKeywordPatternsSupplier;

	private final List<SuggestedKeyword> suggestedKeywords;

	private KeywordSuggesterSummary suggesterSummary;

	protected SuggestKeywordOperation(IProxifiedConnectionSettings connectionSettings,
									  LivePlanProvider livePlanProvider,
									  CaptchaSettings captchaSettings,
									  SearchEngineManager searchEngineManager,
									  KeywordSuggestor<SuggestedKeyword> keywordSuggestor,
									  List<String> negativeKeywords,
									  List<String> excludeKeywords,
									  List<String> keywords) {
		// A single seed keyword becomes the operation's display name; two or more, or an empty
		// list, use the generic suggestion name.
		super(keywords.size() == 1 ? new ConstantStringKey(keywords.get(0)) :
				new RankTrackerStringKey("operation.suggestKeywords.name"));
		this.connectionSettings = connectionSettings;
		this.livePlanProvider = livePlanProvider;
		this.captchaSettings = captchaSettings;
		this.searchEngineManager = searchEngineManager;
		this.keywordSuggestor = keywordSuggestor;
		this.keywords = keywords;
		// Exclusions are lower-cased once here, so each lookup compares the lower-cased keyword
		// against lower-cased entries.
		this.excludeKeywords = excludeKeywords.stream()
				.map(String::toLowerCase)
				.collect(Collectors.toSet());

		this.foundKeywords = new HashSet<>();
		// Memoized so the patterns are compiled on first use and reused; the negative check runs
		// last in the filter, so no compilation happens if no keyword gets that far.
		this.negativeKeywordPatternsSupplier = Suppliers.memoize(() -> getNegativeKeywordPatterns(negativeKeywords));

		this.suggestedKeywords = new ArrayList<>();
		this.suggesterSummary = KeywordSuggesterSummary.EMPTY;
	}

	@Override
	protected void execute() throws Exception {
		// For this suggester type, an expired live plan stops the run with KeyExpiredException
		// before any request is made.
		if (keywordSuggestor.getType() instanceof KeywordSuggestorList.SeoPowerSuiteKeywordSuggestorType &&
				livePlanProvider.isLivePlanExpired()) {
			throw new KeyExpiredException();
		}

		KeywordSuggestorProxifier<SuggestedKeyword> proxifier = new KeywordSuggestorProxifier<>(
				connectionSettings, captchaSettings, keywordSuggestor, searchEngineManager, this::log, keywords,
				suggestedKeywords -> {
					// Each chunk is filtered and stored as it arrives, and returning true lets the
					// proxifier continue.
					addSuggestedKeywords(suggestedKeywords);
					return true;
				});

		// The summary replaces EMPTY only if the query returns; if it throws, the summary stays
		// EMPTY.
		suggesterSummary = proxifier.query(this::log);

		log(OperationConstants.DONE_STATUS.getString());
	}

	private void addSuggestedKeywords(Collection<SuggestedKeyword> foundSuggestedKeywords) throws InterruptedException {
		synchronized (SYNC) {
			for (SuggestedKeyword suggestedKeyword : foundSuggestedKeywords) {
				// Checked for each keyword, so a stop request can end processing partway through a
				// chunk with InterruptedException.
				checkStopped();
				String keyword = suggestedKeyword.getKeyword();
				// The checks run in order, so a keyword such as "Shoes" that arrives after "shoes"
				// is dropped as a duplicate before the patterns are consulted.
				if (!StringUtil.isEmpty(keyword) &&
						!foundKeywords.contains(keyword.toLowerCase()) &&
						!excludeKeywords.contains(keyword.toLowerCase()) &&
						notNegativeKeyword(keyword)) {
					this.suggestedKeywords.add(suggestedKeyword);
					this.foundKeywords.add(suggestedKeyword.getKeyword().toLowerCase());
				}
			}
		}
	}

	private boolean notNegativeKeyword(String keyword) {
		// A keyword is rejected if any negative pattern finds a match in it.
		return negativeKeywordPatternsSupplier.get().stream().noneMatch(
				negativeKeywordPattern -> RegPatternUtil.getMatch(keyword, negativeKeywordPattern) != null);
	}

	public List<SuggestedKeyword> getSuggestedKeywords() {
		// Returns the internal list itself, which addSuggestedKeywords keeps appending to while
		// the query runs.
		return suggestedKeywords;
	}

	public KeywordSuggesterSummary getSuggesterSummary() {
		return suggesterSummary;
	}

	private Set<Pattern> getNegativeKeywordPatterns(List<String> negativeKeywords) {
		// Each form is quoted literally and wrapped in word-delimiter patterns, case-insensitive,
		// so it matches only as a whole word or phrase; distinct drops forms shared by several
		// negatives.
		return negativeKeywords.stream()
				.flatMap(negativeKeyword -> getNegativeWordForms(negativeKeyword).stream())
				.distinct()
				.map(negativeWordForm -> Pattern.compile(RegPatternUtil.WORD_DELIMITERS + Pattern.quote(negativeWordForm) + RegPatternUtil.WORD_DELIMITERS, Pattern.CASE_INSENSITIVE))
				.collect(Collectors.toSet());
	}

	private static Set<String> getNegativeWordForms(String negativeKeyword) {
		// Only a negative that splits into exactly one word is expanded through
		// Dictionaries.generate; if that throws, the word alone is used, and multi-word phrases
		// are always kept as written.
		if (StringUtil.split(negativeKeyword, RegPatternUtil.WORD_DELIMITERS_PATTERN, false).size() == 1) {
			try {
				return Dictionaries.generate(negativeKeyword);
			} catch (Exception e) {
				return Collections.singleton(negativeKeyword);
			}
		} else {
			return Collections.singleton(negativeKeyword);
		}
	}
}
