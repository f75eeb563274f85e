package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;

/** How a project's rankings are checked. */
public class KeywordTrackingSettings extends RecordBean {
	private static final BooleanValueField<KeywordTrackingSettings> WWW_AND_NOT_WWW_THE_SAME = new BooleanValueField<>("wwwAndNotWwwTheSame", KeywordTrackingSettings.class, true);
	private static final ModifiableField<KeywordTrackingSettings, KeywordsSearchLimits> SEARCH_LIMITS = new ModifiableField<>("searchLimits", KeywordTrackingSettings.class, KeywordsSearchLimits.class);

	public KeywordTrackingSettings(Database database, Identifier identifier) {
		super(database, identifier);
	}

	public KeywordTrackingSettings(Record parent) {
		super(parent);
		set(SEARCH_LIMITS, new KeywordsSearchLimits(this));
	}

	public boolean isWwwAndNotWwwTheSame() {
		return get(WWW_AND_NOT_WWW_THE_SAME);
	}

	public KeywordsSearchLimits getKeywordsSearchLimits() {
		return get(SEARCH_LIMITS);
	}
}
