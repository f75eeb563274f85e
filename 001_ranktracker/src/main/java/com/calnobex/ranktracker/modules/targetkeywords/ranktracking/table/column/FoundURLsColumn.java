package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** The found URL column of a search engine; its header, extended with the engine's name. */
public class FoundURLsColumn {
	public static final StringKey FOUND_URLS_STRING_KEY = new RankTrackerStringKey("table.foundUrls");
}
