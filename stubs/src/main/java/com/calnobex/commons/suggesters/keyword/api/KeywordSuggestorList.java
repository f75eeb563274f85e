package com.calnobex.commons.suggesters.keyword.api;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.searchengine.impl.PageIndex;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.TfIdfSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.QuestionsSuggesterSettings;
import com.calnobex.commons.util.Percent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the maker's framework: the keyword suggestion sources. Autocomplete, related searches,
 * questions and misspellings answer from the local page index (phrases of the pages that hold the
 * keyword); TF-IDF gives the words of the top pages with their TF-IDF; word mixes combine the given word lists; Google Ads, Analytics, Search Console, Yandex Wordstat can't be connected; the maker's own
 * index (SEO PowerSuite, ranked keywords, keyword gap) refuses an unregistered licence.
 */
public class KeywordSuggestorList {
	private static final KeywordSuggestorList INSTANCE = new KeywordSuggestorList();

	public static final KeywordSuggestorType GOOGLE_KEYWORD_COMPLETE_SUGGESTOR_TYPE = index("google_autocomplete");
	public static final KeywordSuggestorType BING_SUGGESTOR_TYPE = index("bing_autocomplete");
	public static final KeywordSuggestorType YAHOO_SUGGESTOR_TYPE = index("yahoo_autocomplete");
	public static final KeywordSuggestorType ASK_SUGGESTOR_TYPE = index("ask_autocomplete");
	public static final KeywordSuggestorType YANDEX_SEARCH_SUGGESTOR_TYPE = index("yandex_autocomplete");
	public static final KeywordSuggestorType AMAZON_AUTOCOMPLETE_SUGGESTOR_TYPE = index("amazon_autocomplete");
	public static final KeywordSuggestorType YOUTUBE_AUTOCOMPLETE_SUGGESTOR_TYPE = index("youtube_autocomplete");
	public static final KeywordSuggestorType GOOGLE_RELATED_SEARCHES_TYPE = index("google_related_searches");
	public static final KeywordSuggestorType BING_RELATED_SEARCH_SUGGESTOR_TYPE = index("bing_related_searches");
	public static final KeywordSuggestorType ASK_RELATED_SEARCH_SUGGESTOR_TYPE = index("ask_related_searches");
	public static final KeywordSuggestorType GOOGLE_PEOPLE_ALSO_ASK_SUGGESTOR_TYPE = index("google_people_also_ask");
	public static final KeywordSuggestorType QUESTIONS_SUGGESTOR_TYPE = index("questions");
	public static final KeywordSuggestorType TFIDF_KEYWORDS_SUGGESTOR_TYPE = index("tfidf");
	public static final KeywordSuggestorType WORDMIX_SUGGESTOR_TYPE = index("word_combination");
	public static final KeywordSuggestorType EXT_WORD_MIX_SUGGESTOR_TYPE = index("ext_word_combination");
	public static final KeywordSuggestorType MISSPELLED_WORDS_SUGGESTOR_TYPE = index("misspelled_words");
	public static final KeywordSuggestorType GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE = new KeywordSuggestorType("google_keyword_planner", false, true);
	public static final KeywordSuggestorType GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE = new KeywordSuggestorType("google_keyword_planner_page", false, true);
	public static final KeywordSuggestorType GOOGLE_FORECAST_SUGGESTOR_TYPE = new KeywordSuggestorType("google_forecast", false, true);
	public static final KeywordSuggestorType GOOGLE_FORECAST_PAGE_SUGGESTOR_TYPE = new KeywordSuggestorType("google_forecast_page", false, true);
	public static final KeywordSuggestorType GOOGLE_ANALYTICS_SUGGESTOR_TYPE = index("google_analytics");
	public static final KeywordSuggestorType GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE = index("google_search_console");
	public static final KeywordSuggestorType YANDEX_WORDSTAT_SUGGESTOR_TYPE = new KeywordSuggestorType("yandex_wordstat", false, true);
	public static final KeywordSuggestorType SEOPOWERSUITE_SUGGESTOR_TYPE = new SeoPowerSuiteKeywordSuggestorType("seopowersuite", false);
	public static final KeywordSuggestorType SEOPOWERSUITE_PAGE_SUGGESTOR_TYPE = new SeoPowerSuiteKeywordSuggestorType("seopowersuite_page", false);
	public static final KeywordSuggestorType RANKED_KEYWORDS_SUGGESTOR_TYPE = new SeoPowerSuiteKeywordSuggestorType("ranked_keywords", true);
	public static final KeywordSuggestorType RANKED_KEYWORDS_MOBILE_TYPE = new SeoPowerSuiteKeywordSuggestorType("ranked_keywords_mobile", true);
	public static final KeywordSuggestorType KEYWORD_GAP_SUGGESTOR_TYPE = new SeoPowerSuiteKeywordSuggestorType("keyword_gap", true);

	/** A source of the maker's own keyword index. */
	public static class SeoPowerSuiteKeywordSuggestorType extends KeywordSuggestorType {
		SeoPowerSuiteKeywordSuggestorType(String type, boolean returnKeywordDifficultyData) {
			super(type, returnKeywordDifficultyData, true);
		}
	}

	private static KeywordSuggestorType index(String type) {
		return new KeywordSuggestorType(type, false, false);
	}

	public static KeywordSuggestorList getInstance() {
		return INSTANCE;
	}

	/** The words of the top pages for the keywords, each with the share of those pages holding it and its least, mean and most TF-IDF on them. */
	private static List<SuggestedKeyword> tfIdf(List<String> keywords) throws IOException {
		List<Map<String, Double>> pages = PageIndex.getInstance().tfIdf(keywords);
		Map<String, DoubleSummaryStatistics> terms = new TreeMap<>();
		pages.forEach(page -> page.forEach((term, weight) -> terms.computeIfAbsent(term, t -> new DoubleSummaryStatistics()).accept(weight)));
		List<SuggestedKeyword> out = new ArrayList<>();
		terms.forEach((term, s) -> out.add(new TfIdfSuggestedKeyword(term, new Percent(100.0 * s.getCount() / pages.size()), s.getMin(), s.getAverage(), s.getMax())));
		return out;
	}

	@SuppressWarnings("unchecked")
	public <T extends SuggestedKeyword> KeywordSuggestor<T> getKeywordSuggestor(KeywordSuggestorType type, KeywordSuggesterSettings settings, SearchEngineManager searchEngineManager) {
		return (KeywordSuggestor<T>) new KeywordSuggestor<SuggestedKeyword>(type) {
			private final boolean mix = type == WORDMIX_SUGGESTOR_TYPE || type == EXT_WORD_MIX_SUGGESTOR_TYPE;

			/** A word mix, and TF-IDF over the top pages of them all, take all the keywords in one request. */
			@Override
			public boolean isEnoughKeywords(List<String> keywords) {
				return !mix && type != TFIDF_KEYWORDS_SUGGESTOR_TYPE && super.isEnoughKeywords(keywords);
			}

			/** A word mix takes each keyword as a list of words (split at commas) and gives every phrase of one word from each list. */
			@Override
			public List<SuggestedKeyword> suggest(List<String> keywords) throws IOException {
				if (type == TFIDF_KEYWORDS_SUGGESTOR_TYPE)
					return tfIdf(keywords);
				if (!mix)
					return super.suggest(keywords);
				List<String> phrases = List.of("");
				for (String group : keywords) {
					List<String> next = new ArrayList<>();
					for (String phrase : phrases)
						for (String word : group.split(","))
							if (!word.isBlank())
								next.add((phrase + " " + word.trim()).trim());
					phrases = next;
				}
				List<SuggestedKeyword> out = new ArrayList<>();
				for (String phrase : phrases)
					out.add(new SuggestedKeyword(phrase));
				return out;
			}

			@Override
			public List<SuggestedKeyword> suggest(String keyword) throws IOException {
				if (type instanceof SeoPowerSuiteKeywordSuggestorType) {
					settings.getSpsTokenHolder().getToken();
					throw new IOException("The keyword index service can't be reached.");
				}
				if (type.isReturnSeoPpcData() || type == GOOGLE_ANALYTICS_SUGGESTOR_TYPE || type == GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE)
					throw new IOException("The " + type.getType() + " service can't be reached: no account can be connected.");
				String q = keyword.toLowerCase(Locale.ROOT);
				List<SuggestedKeyword> out = new ArrayList<>();
				for (String phrase : PageIndex.getInstance().phrases(keyword)) {
					String p = phrase.toLowerCase(Locale.ROOT);
					boolean question = QuestionsSuggesterSettings.isQuestion(p);
					if (type == QUESTIONS_SUGGESTOR_TYPE || type == GOOGLE_PEOPLE_ALSO_ASK_SUGGESTOR_TYPE ? question
							: type == GOOGLE_RELATED_SEARCHES_TYPE || type == BING_RELATED_SEARCH_SUGGESTOR_TYPE
							|| type == ASK_RELATED_SEARCH_SUGGESTOR_TYPE || type == MISSPELLED_WORDS_SUGGESTOR_TYPE || p.startsWith(q))
						out.add(new SuggestedKeyword(p));
				}
				return out;
			}
		};
	}
}
