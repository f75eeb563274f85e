/*
 * Gives a renderer the keyword at a table row and whether www and non-www hosts count as the same.
 */
package com.calnobex.ranktracker.data.providers;

import com.calnobex.ranktracker.data.Keyword;

public interface LandingPageRendererProvider {
	Keyword getKeyword(int row);

	boolean isWwwAndNonWwwTheSame();
}
