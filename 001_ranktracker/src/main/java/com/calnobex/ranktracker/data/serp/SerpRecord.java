package com.calnobex.ranktracker.data.serp;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;

/** A result block of a SERP and the URL of it being looked at. */
public interface SerpRecord {

	UnicodeURL getActiveUrl();

	int getPosition();

	SearchResultType getSearchResultType();

	UnicodeURL[] getPackUrls();

	void setActiveUrl(UnicodeURL url);
}
