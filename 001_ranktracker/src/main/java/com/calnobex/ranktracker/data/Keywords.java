package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.ranktracker.data.fields.CompareAgainstValueField;

/** The keyword part of a project: tracked and found keywords and how they are checked and compared. */
public class Keywords extends RecordBean {
	public static final CompareAgainstValueField<Keywords> COMPARE_AGAINST_FIELD = new CompareAgainstValueField<>(Keywords.class);
	private static final ModifiableField<Keywords, KeywordsList> KEYWORDS_LIST = new ModifiableField<>("keywords", Keywords.class, KeywordsList.class);
	private static final ModifiableField<Keywords, FoundKeywordsList> FOUND_KEYWORDS_LIST = new ModifiableField<>("foundKeywords", Keywords.class, FoundKeywordsList.class);
	private static final ModifiableField<Keywords, KeywordTrackingSettings> TRACKING_SETTINGS = new ModifiableField<>("trackingSettings", Keywords.class, KeywordTrackingSettings.class);

	public Keywords(Database database, Identifier id) {
		super(database, id);
	}

	public Keywords(Record parent) {
		super(parent);
		set(KEYWORDS_LIST, new KeywordsList(this));
		set(FOUND_KEYWORDS_LIST, new FoundKeywordsList(this));
		set(TRACKING_SETTINGS, new KeywordTrackingSettings(this));
		set(COMPARE_AGAINST_FIELD, CompareAgainst.PREVIOUS_MEASUREMENT);
	}

	public KeywordsList getKeywordsList() {
		return get(KEYWORDS_LIST);
	}

	public FoundKeywordsList getFoundKeywordsList() {
		return get(FOUND_KEYWORDS_LIST);
	}

	public KeywordTrackingSettings getKeywordTrackingSettings() {
		return get(TRACKING_SETTINGS);
	}

	public com.calnobex.ranktracker.data.util.CompareAgainst getCompareAgainst() {
		return (com.calnobex.ranktracker.data.util.CompareAgainst) get(COMPARE_AGAINST_FIELD);
	}

	public void setCompareAgainst(CompareAgainst compareAgainst) {
		set(COMPARE_AGAINST_FIELD, compareAgainst);
	}
}
