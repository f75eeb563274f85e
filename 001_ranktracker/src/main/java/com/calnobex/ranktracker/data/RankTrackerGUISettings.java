package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/** The project's settings of the main window's views. */
public class RankTrackerGUISettings extends RecordBean {
	public RankTrackerGUISettings(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public RankTrackerGUISettings(Record parent) {
		super(parent);
	}
}
