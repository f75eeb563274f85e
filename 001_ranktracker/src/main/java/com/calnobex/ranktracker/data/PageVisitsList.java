/*
 * A persisted list of per-page visit records stored under one field, with a linear lookup by page
 * URL.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.KeywordsUtil.PageVisits;

/** The visits counted per page of the site. */
public class PageVisitsList extends RecordList<PageVisitsList, PageVisits> {
	private static final ModifiableField<PageVisitsList, PageVisits> PAGE_VISITS_FIELD = new ModifiableField<>("pageVisits", PageVisitsList.class, PageVisits.class);

	public PageVisitsList(Database database, Identifier identifier) {
		super(database, identifier, PAGE_VISITS_FIELD);
	}

	public PageVisitsList(Record parent) {
		super(parent, PAGE_VISITS_FIELD);
	}

	/** The visits of the page, or {@code null} if none were counted. */
	public PageVisits getPageVisit(UnicodeURL url) {
		for (PageVisits pageVisits : this) {
			if (url.equals(pageVisits.getUrl())) {
				return pageVisits;
			}
		}
		return null;
	}
}
