/*
 * Checks the traffic figures a keyword holds per search engine. setTraffic replaces the whole
 * engine map rather than merging into it. The total reads -2 before anything is set and -1 when
 * the only engine value is -1. Changes leave the owning keyword marked as modified. Page traffic
 * is kept only for engines that have at least one page.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.util.PageTraffic;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class TrafficDataTest {
	private static final SearchEngineType GOOGLE = SearchEngineList.GOOGLE;
	private static final SearchEngineType BING = SearchEngineList.MAJOR[2];

	private final Keyword keyword = new Keyword(null, "red shoes");
	private final TrafficData traffic = new TrafficData(keyword);

	@Test
	void trafficIsKeptPerSearchEngineWithATotal() throws Exception {
		assertEquals(-2, traffic.getTotalTraffic());
		traffic.setTraffic(Map.of(GOOGLE, -1L));
		assertEquals(-1, traffic.getTotalTraffic());

		traffic.setTraffic(Map.of(GOOGLE, 120L, BING, 30L));
		// The total is set explicitly to 150, which is the sum 120 + 30.
		traffic.setTotalTraffic(150);
		assertEquals(150, traffic.getTotalTraffic());
		assertEquals(120L, traffic.getTraffic(GOOGLE));
		traffic.setTraffic(Map.of(BING, 40L));
		assertNull(traffic.getTraffic(GOOGLE));
		assertTrue(keyword.isModified());
	}

	@Test
	void pageTrafficSkipsEnginesWithoutData() throws Exception {
		UnicodeURL page = new UnicodeURL("https://example.com/shoes");
		// BING gets an empty page map, so no entry is kept for it, while GOOGLE keeps its one page
		// with 42.
		traffic.setPageTraffic(Map.of(GOOGLE, PageTraffic.of(Map.of(page, 42L)), BING, PageTraffic.of(Map.of())));

		assertEquals(42L, traffic.getSearchEnginePageTrafficMap().get(GOOGLE).get(page));
		assertFalse(traffic.getSearchEnginePageTrafficMap().containsKey(BING));
	}
}
