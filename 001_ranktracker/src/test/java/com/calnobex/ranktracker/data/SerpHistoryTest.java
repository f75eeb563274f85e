/*
 * Checks the per-engine SERP history held on a keyword. Records added for a time are filed under
 * the UTC day that holds it, and a later record for the same day replaces the earlier one.
 * Fluctuation is worked out between stored days. Removing days fires the history's change
 * listeners and recomputes fluctuation, which falls back to NA_FLUCTUATION once no day is left.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.UnicodeURL;
import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

class SerpHistoryTest {
	private static final SearchEngineType GOOGLE = SearchEngineList.GOOGLE;
	/**
	 * MORNING is exactly a UTC midnight (1,700,006,400 s is 19,676 × 86,400 s). EVENING, ten hours
	 * later, therefore stays in the same UTC day, while NEXT_DAY opens the following one.
	 */
	private static final Date MORNING = new Date(1_700_006_400_000L);
	private static final Date EVENING = new Date(MORNING.getTime() + 10 * 3_600_000L);
	private static final Date NEXT_DAY = new Date(MORNING.getTime() + 86_400_000L);

	private final SearchEngineSerpHistoryMap map = new Keyword(null, "red shoes").getSerpHistoryMap();

	/**
	 * Builds one day's snapshot: one record per URL in the given order, with no search types.
	 */
	private static SerpHistoryDay day(String... urls) throws Exception {
		SerpHistoryRecord[] records = new SerpHistoryRecord[urls.length];
		for (int i = 0; i < urls.length; i++) {
			records[i] = new SerpHistoryRecord(new UnicodeURL(urls[i]));
		}
		return new SerpHistoryDay(records, new SerpHistorySearchType[0]);
	}

	@Test
	void recordsOfOneDayAreKeptUnderThatDay() throws Exception {
		map.addHistoryRecords(GOOGLE, MORNING, day("https://a.com/", "https://b.com/"));
		map.addHistoryRecords(GOOGLE, EVENING, day("https://b.com/", "https://a.com/"));
		map.addHistoryRecords(GOOGLE, NEXT_DAY, day("https://b.com/", "https://a.com/"));

		SerpHistory history = map.get(GOOGLE);
		assertEquals(2, history.getSerpHistoryDaysMap().size());
		Date day = DateUtil.getUtcStartDay(MORNING);
		assertEquals(day, history.getSerpHistoryDaysMap().firstKey());
		// The day's first record lists b.com first, so the evening snapshot, which was added last,
		// is the one kept for that day.
		assertEquals("https://b.com/", history.getSerpHistoryDaysMap().get(day).getSerpHistoryRecords()[0].getFoundUrls()[0].toString());
		// The first stored day has nothing before it, so its fluctuation is NA. The next day
		// repeats the evening order, so the overall fluctuation is 0.0.
		assertEquals(SerpHistory.NA_FLUCTUATION, history.getFluctuationHistoryMap().get(day));
		assertEquals(0.0, history.getFluctuation());
	}

	@Test
	void changedResultsFluctuateAndRemovalRecomputes() throws Exception {
		map.addHistoryRecords(GOOGLE, MORNING, day("https://a.com/", "https://b.com/"));
		map.addHistoryRecords(GOOGLE, NEXT_DAY, day("https://b.com/", "https://a.com/"));
		SerpHistory history = map.get(GOOGLE);
		// Swapping a and b between the two days counts as a change, so fluctuation rises above
		// zero.
		assertTrue(history.getFluctuation() > 0);

		int[] changes = {0};
		history.addChangeListener(() -> changes[0]++);
		map.removeHistoryRecords(GOOGLE, MORNING);
		// A single removal call fires the listener exactly once.
		assertEquals(1, changes[0]);
		assertEquals(1, history.getSerpHistoryDaysMap().size());
		// MORNING is already gone, so this call only removes NEXT_DAY. It must not fail on the
		// missing day, and it leaves the map empty.
		map.removeHistoryRecords(GOOGLE, MORNING, NEXT_DAY);
		assertTrue(history.getSerpHistoryDaysMap().isEmpty());
		assertEquals(SerpHistory.NA_FLUCTUATION, history.getFluctuation());
	}
}
