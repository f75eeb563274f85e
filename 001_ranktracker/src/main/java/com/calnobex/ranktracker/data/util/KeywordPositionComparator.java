/*
 * Orders positions ascending by position, breaking ties by ascending sub-position.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.ranktracker.data.IPosition;

import java.util.Comparator;

public class KeywordPositionComparator {
	public static final Comparator<IPosition> COMPARATOR = Comparator.comparingInt(IPosition::getPosition).thenComparingInt(IPosition::getSubPosition);
}
