package com.calnobex.commons.suggesters.keyword.api.data;

import com.calnobex.commons.searchengine.api.data.SearchResultType;

import java.util.Date;

/** Stand-in for the maker's framework: a ranking position reported by the ranked keywords service. */
public interface Position {
	Date getCheckDate();

	int getNum();

	int getNumInBlock();

	SearchResultType getType();
}
