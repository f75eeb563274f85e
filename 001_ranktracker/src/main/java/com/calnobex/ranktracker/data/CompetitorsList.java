package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;

/** The competitors of a project. */
public class CompetitorsList extends RecordList<CompetitorsList, Competitor> {
	private static final ModifiableField<CompetitorsList, Competitor> COMPETITOR_FIELD = new ModifiableField<>("competitor", CompetitorsList.class, Competitor.class);

	public CompetitorsList(Database database, Identifier id) {
		super(database, id, COMPETITOR_FIELD);
	}

	public CompetitorsList(Record parent) {
		super(parent, COMPETITOR_FIELD);
	}

	/** Whether competitors are shown, that is whether any of them is visible. */
	public boolean isVisible() {
		return stream().anyMatch(Competitor::isVisible);
	}
}
