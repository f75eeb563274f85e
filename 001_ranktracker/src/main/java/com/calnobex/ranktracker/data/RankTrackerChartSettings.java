/*
 * Stores how the project's visits chart was last shown, as fields of a nested database record: a
 * fit-to-graph flag and two integer slider positions, period and rank. The public static field
 * descriptors name the stored keys, and the getters pass them to RecordBean's get to read the
 * values.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.IntegerValueField;

/** How the project's visits chart was last shown: fitted to its data, or the period and range slider positions. */
public class RankTrackerChartSettings extends RecordBean {
	public static final BooleanValueField<RankTrackerChartSettings> VISITS_FIT_TO_GRAPH_BUTTON_FIELD = new BooleanValueField<>("visitsFitToGraph", RankTrackerChartSettings.class, true);
	public static final IntegerValueField<RankTrackerChartSettings> VISITS_PERIOD_BUTTON_FIELD = new IntegerValueField<>("visitsPeriod", RankTrackerChartSettings.class, 0);
	public static final IntegerValueField<RankTrackerChartSettings> VISITS_RANK_BUTTON_FIELD = new IntegerValueField<>("visitsRank", RankTrackerChartSettings.class, 0);

	public RankTrackerChartSettings(Database database, Identifier identifier) {
		super(database, identifier);
	}

	/**
	 * Creates the settings under a parent record; RankTrackerGUISettings uses this form when it
	 * creates the chart settings on first access.
	 */
	public RankTrackerChartSettings(Record parent) {
		super(parent);
	}

	public int getVisitsPeriodButton() {
		return get(VISITS_PERIOD_BUTTON_FIELD);
	}

	public int getVisitsRankButton() {
		return get(VISITS_RANK_BUTTON_FIELD);
	}
}
