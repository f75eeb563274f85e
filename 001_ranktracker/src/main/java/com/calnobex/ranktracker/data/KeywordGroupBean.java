/*
 * Keeps a keyword group's name as a field of a database record, which is either created under a
 * parent record or loaded by identifier.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.ranktracker.data.api.IKeywordGroup;

/** A named keyword group stored with the keywords that belong to it. */
public class KeywordGroupBean extends RecordBean implements IKeywordGroup {
	private static final StringValueField<KeywordGroupBean> NAME_FIELD = new StringValueField<>("name", KeywordGroupBean.class);

	public KeywordGroupBean(Database database, Identifier identifier) {
		super(database, identifier);
	}

	/**
	 * Creates a new group record under the parent, with its name set at once.
	 */
	public KeywordGroupBean(Record parent, String name) {
		super(parent);
		set(NAME_FIELD, name);
	}

	@Override
	public String getName() {
		return get(NAME_FIELD);
	}

	@Override
	public void setName(String name) {
		set(NAME_FIELD, name);
	}
}
