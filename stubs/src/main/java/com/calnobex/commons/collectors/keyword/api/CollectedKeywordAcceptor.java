package com.calnobex.commons.collectors.keyword.api;

import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;

import java.util.List;

/** Stand-in for the maker's framework: takes the keywords a search volume source answered with. */
public interface CollectedKeywordAcceptor {
	void accept(List<CollectedKeyword> collectedKeywords);
}
