package com.calnobex.commons.application.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.StringValueField;

import java.util.Collection;

/** Stand-in for the maker's framework: the tags known to a project. */
public class TagsList extends RecordList<TagsList, String> {
	private static final StringValueField<TagsList> TAG_FIELD = new StringValueField<>("tag", TagsList.class);

	public TagsList(Database database, Identifier identifier) {
		super(database, identifier, TAG_FIELD);
	}

	public TagsList(Record parent) {
		super(parent, TAG_FIELD);
	}

	public void addAllIfNotExists(Collection<String> tags) {
		for (String tag : tags) {
			if (!contains(tag)) {
				add(tag);
			}
		}
	}
}
