/*
 * Persists one number, how many results deep rankings are looked for, which defaults to 100.
 * KeywordTrackingSettings creates one of these under itself. Neither constructor sets the value,
 * so the default applies until setPositionsLimit is called.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;

/** How deep search results are looked through for a ranking. */
public class KeywordsSearchLimits extends RecordBean {
	private static final IntegerValueField<KeywordsSearchLimits> POSITIONS_LIMIT = new IntegerValueField<>("positionsLimit", KeywordsSearchLimits.class, 100);

	public KeywordsSearchLimits(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public KeywordsSearchLimits(Record parent) {
		super(parent);
	}

	public int getPositionsLimit() {
		return get(POSITIONS_LIMIT);
	}

	public void setPositionsLimit(int limit) {
		set(POSITIONS_LIMIT, limit);
	}
}
