/*
 * Gets and sets the CompareAgainst choice a panel or setting works with.
 */
package com.calnobex.ranktracker.data.providers;

import com.calnobex.ranktracker.data.util.CompareAgainst;

public interface CompareAgainstInfoProvider {
	CompareAgainst getCompareAgainst();

	void setCompareAgainst(CompareAgainst compareAgainst);
}
