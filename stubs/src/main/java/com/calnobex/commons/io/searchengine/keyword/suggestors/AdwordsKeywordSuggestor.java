package com.calnobex.commons.io.searchengine.keyword.suggestors;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: suggestions from a Google Ads account; the sign-in service can't be reached here. */
public class AdwordsKeywordSuggestor extends KeywordSuggestor {
	@Override
	public List<String> suggest(String[] keywords) throws IOException {
		throw new IOException("The Google Ads service can't be reached.");
	}
}
