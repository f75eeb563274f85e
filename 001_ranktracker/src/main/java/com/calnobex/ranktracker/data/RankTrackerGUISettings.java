/*
 * Holds the project's main-window view settings as a database record whose one shown field is the
 * nested chart settings record. That record is created and attached under this one the first time
 * it is read.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/** The project's settings of the main window's views. */
public class RankTrackerGUISettings extends RecordBean {
	private static final com.calnobex.commons.data.field.ModifiableField<RankTrackerGUISettings, RankTrackerChartSettings> CHART_SETTINGS = new com.calnobex.commons.data.field.ModifiableField<>(
			"chartSettings", RankTrackerGUISettings.class, RankTrackerChartSettings.class);

	public RankTrackerGUISettings(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public RankTrackerGUISettings(Record parent) {
		super(parent);
	}

	public RankTrackerChartSettings getRankTrackerChartSettings() {
		RankTrackerChartSettings settings = get(CHART_SETTINGS);
		// On first access a child record is built with this record as parent and stored, so
		// callers never receive null.
		if (settings == null)
			set(CHART_SETTINGS, settings = new RankTrackerChartSettings(this), false);
		return settings;
	}
}
