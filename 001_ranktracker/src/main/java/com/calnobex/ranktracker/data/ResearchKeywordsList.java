/*
 * A database-backed list record whose elements are ResearchKeyword records stored under the
 * element key "keyword". The type parameter narrows the element type for found keywords or
 * keyword-list keywords, while the single shared ELEMENT descriptor is declared with
 * ResearchKeyword.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/** The found keywords or the keyword-list keywords of a project. */
public class ResearchKeywordsList<E extends ResearchKeyword> extends RecordList<ResearchKeywordsList<E>, E> {
	private static final RecordBeanField ELEMENT = new ModifiableField<>("keyword", ResearchKeywordsList.class, ResearchKeyword.class);

	public ResearchKeywordsList(Database database, Identifier id) {
		super(database, id, ELEMENT);
	}

	public ResearchKeywordsList(Record parent) {
		super(parent, ELEMENT);
	}
}
