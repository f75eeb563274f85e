/*
 * Adds static checks on int positions: values above NOT_FOUND_BASE mean not found, and zero or
 * below mean not ranked.
 */
package com.calnobex.ranktracker.data.api;

public interface IKeywordPosition extends com.calnobex.ranktracker.data.IKeywordPosition, IPosition {

	/**
	 * Reserves the top 10000 int values as not-found codes; for example, Integer.MAX_VALUE - 5
	 * counts as not found.
	 */
	int NOT_FOUND_BASE = Integer.MAX_VALUE - 10000;

	static boolean isPositionNotFound(int position) {
		return position > NOT_FOUND_BASE;
	}

	static boolean isNotRankedPosition(int position) {
		return position <= 0;
	}
}
