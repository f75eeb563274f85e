package com.calnobex.ranktracker.data.providers;

import com.calnobex.ranktracker.data.Keywords;

/** Gives the keywords of the project shown. */
public interface KeywordsInfoProvider {
	Keywords getKeywords();
}
