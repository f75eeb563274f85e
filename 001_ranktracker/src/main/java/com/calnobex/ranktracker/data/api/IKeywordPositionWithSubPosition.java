/*
 * A keyword position that also gives the further positions found in the same check, the result
 * types seen on the SERP, and the multiple-positions list.
 */
package com.calnobex.ranktracker.data.api;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.ranktracker.data.MultipleKeywordPositionsList;

import java.util.List;

public interface IKeywordPositionWithSubPosition extends IKeywordPosition {

	List<IKeywordPosition> getPositions();

	List<SearchResultType> getSearchResultTypes();

	MultipleKeywordPositionsList getMultiplePositions();
}
