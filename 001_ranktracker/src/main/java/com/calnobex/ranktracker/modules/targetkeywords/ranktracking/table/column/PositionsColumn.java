package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** The rank column of a search engine; its header, extended with the engine's name. */
public class PositionsColumn {
	public static final StringKey POSITION_STRING_KEY = new RankTrackerStringKey("table.position");
}
