/*
 * Builds a view of one recorded SERP day. Each history record becomes a SerpRecordImpl, in the
 * day's own order, and each URL listed under a search type becomes a NoRankedFeatureUrl. Both
 * lists are filled only in the constructor, and the getters return these same lists rather than
 * copies.
 */
package com.calnobex.ranktracker.data.serp;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.SerpHistoryDay;
import com.calnobex.ranktracker.data.SerpHistoryRecord;
import com.calnobex.ranktracker.data.SerpHistorySearchType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One recorded day of a keyword's SERP: its blocks in order and the URLs of the SERP features found that day. */
public class SerpDay {
	private final Date date;
	private final List<SerpRecord> serpRecords = new ArrayList<>();
	private final List<NoRankedFeatureUrl> serpFeatureRecords = new ArrayList<>();

	public SerpDay(Date date, SerpHistoryDay day) {
		this.date = date;
		// Unlike the search types below, the record list is read with no null check, so the day
		// must supply one.
		for (SerpHistoryRecord record : day.getSerpHistoryRecords()) {
			serpRecords.add(new SerpRecordImpl(record.getSearchResultType(), record.getFoundUrls()));
		}
		// A null type list, or a type with null URLs, is skipped; a day with no types gives an
		// empty feature list.
		if (day.getSerpHistorySearchTypes() != null) {
			for (SerpHistorySearchType searchType : day.getSerpHistorySearchTypes()) {
				if (searchType.getUrls() != null) {
					for (UnicodeURL url : searchType.getUrls()) {
						// Each feature URL read from history is stored with searchUrl false.
						serpFeatureRecords.add(new NoRankedFeatureUrl(searchType.getSearchResultType(), url, false));
					}
				}
			}
		}
	}

	public Date getDate() {
		return date;
	}

	public List<SerpRecord> getSerpRecords() {
		return serpRecords;
	}

	public List<NoRankedFeatureUrl> getSerpFeatureRecords() {
		return serpFeatureRecords;
	}
}
