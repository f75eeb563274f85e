package com.calnobex.ranktracker.data.providers;

import java.util.List;

/** Gives the keywords a wizard works on. */
public interface KeywordListInfoProvider {
	List getKeywordList();
}
