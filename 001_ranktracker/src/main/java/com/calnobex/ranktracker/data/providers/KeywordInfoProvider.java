/*
 * Supplies the one keyword a caller works on.
 */
package com.calnobex.ranktracker.data.providers;

import com.calnobex.ranktracker.data.Keyword;

public interface KeywordInfoProvider {
	Keyword getKeyword();
}
