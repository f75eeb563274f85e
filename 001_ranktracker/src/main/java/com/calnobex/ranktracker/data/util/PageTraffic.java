/*
 * Wraps a map from page URL to traffic, keeping the map as given without copying.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Map;

public class PageTraffic {
	private final Map<UnicodeURL, Long> trafficByPage;

	private PageTraffic(Map<UnicodeURL, Long> trafficByPage) {
		this.trafficByPage = trafficByPage;
	}

	public static PageTraffic of(Map<UnicodeURL, Long> trafficByPage) {
		return new PageTraffic(trafficByPage);
	}

	public Map<UnicodeURL, Long> getTrafficByPage() {
		return trafficByPage;
	}

	public boolean isEmpty() {
		return trafficByPage.isEmpty();
	}

	public boolean isNoData() {
		// True when every value is null or negative, and also for an empty map, since allMatch
		// over nothing is true.
		return trafficByPage.values().stream().allMatch(traffic -> traffic == null || traffic < 0);
	}
}
