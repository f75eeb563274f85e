/*
 * Position in search results, with a sub-position and result type.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.data.SearchResultType;

public interface IPosition {
	
	int getPosition();
	int getSubPosition();

	SearchResultType getSearchResultType();

}
