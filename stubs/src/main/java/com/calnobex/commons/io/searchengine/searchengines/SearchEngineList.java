package com.calnobex.commons.io.searchengine.searchengines;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the maker's framework: the listed search engines: the major ones, then a regional Google
 * for every other ISO country.
 */
public class SearchEngineList {
	public static final SearchEngineType GOOGLE = new SearchEngineType("google", "Google", "us", MajorSearchEngineType.GOOGLE,
			"https://www.google.com/", null);
	public static final SearchEngineType[] MAJOR = {GOOGLE,
			new SearchEngineType("google_mobile", "Google Mobile", "us", MajorSearchEngineType.GOOGLE_MOBILE, "https://www.google.com/", null),
			new SearchEngineType("bing", "Bing", "us", MajorSearchEngineType.BING, "https://www.bing.com/", null),
			new SearchEngineType("yahoo", "Yahoo!", "us", MajorSearchEngineType.YAHOO, "https://search.yahoo.com/", null)};
	private static final SearchEngineList INSTANCE = new SearchEngineList();

	private final List<SearchEngineType> types = new ArrayList<>(Arrays.asList(MAJOR));

	private SearchEngineList() {
		for (String cc : Locale.getISOCountries())
			if (!cc.equals("US"))
				types.add(new SearchEngineType("google_" + cc.toLowerCase(), "Google", cc.toLowerCase(), MajorSearchEngineType.GOOGLE,
						"https://www.google.com/?gl=" + cc.toLowerCase(), GOOGLE));
	}

	public static SearchEngineList getInstance() {
		return INSTANCE;
	}

	public static boolean isMajor(SearchEngineType type) {
		return Arrays.asList(MAJOR).contains(type);
	}

	public List<SearchEngineType> getList() {
		return Collections.unmodifiableList(types);
	}

	public com.calnobex.commons.searchengine.api.DirectSearchEngine get(com.calnobex.commons.searchengine.api.data.ISearchEngineSettings settings, SearchEngineType type) {
		return new com.calnobex.commons.searchengine.api.DirectSearchEngine(type, settings);
	}

	/** The engine of the given type id, or {@code null}. */
	public SearchEngineType get(String type) {
		return types.stream().filter(t -> t.getType().equals(type)).findFirst().orElse(null);
	}

	public List<SearchEngineType> getAcceptedSearchEngineTypes(com.calnobex.commons.searchengine.api.SearchEngineAcceptor... acceptors) {
		return com.calnobex.commons.searchengine.api.SearchEngineList.getInstance().getAcceptedSearchEngineTypes(acceptors);
	}

	public List<SearchEngineType> getSupportedSearchEngineTypes(com.calnobex.commons.searchengine.api.SearchEngineAcceptor acceptor) {
		return getAcceptedSearchEngineTypes(SearchEngineType::isSupported, acceptor);
	}

	public SearchEngineType getSearchEngineType(String type) {
		return get(type);
	}
}
