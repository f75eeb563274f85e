/*
 * Immutable IPosition; all three values are fixed at construction.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.ranktracker.data.api.IPosition;

/** A rank on a SERP: the block's position and, inside a pack, the sub-position. */
public class Position implements IPosition {
	private final int position;
	private final int subPosition;
	/**
	 * May be null, as the one-argument constructor and PageDifficultyDataImpl both leave it.
	 */
	private final SearchResultType searchResultType;

	public Position(int position) {
		// Sub-position 0 and no result type; e.g. Position(3) is position 3, sub-position 0.
		this(position, 0, null);
	}

	public Position(int position, int subPosition, SearchResultType searchResultType) {
		this.position = position;
		this.subPosition = subPosition;
		this.searchResultType = searchResultType;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public int getSubPosition() {
		return subPosition;
	}

	@Override
	public SearchResultType getSearchResultType() {
		return searchResultType;
	}
}
