/*
 * A keyword's current position, its position at a chosen comparison point, and whether it moved in
 * the direction the up flag selects.
 */
package com.calnobex.ranktracker.data.api;

public interface IKeywordPositions {

	IKeywordPositionWithSubPosition getPosition();

	IKeywordPositionWithSubPosition getPosition(ICompareAgainst compareAgainst);

	boolean getMovedUpOrDown(ICompareAgainst compareAgainst, boolean up);
}
