package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;

/** A rank on a SERP given with the older universal block type. */
public class Position extends com.calnobex.ranktracker.data.util.Position {

	public Position(int position, int subPosition, UniversalSearchType type) {
		super(position, subPosition, type == null ? null : type == UniversalSearchType.PLACES ? SearchResultType.LOCAL_PACK : SearchResultType.valueOf(type.name()));
	}
}
