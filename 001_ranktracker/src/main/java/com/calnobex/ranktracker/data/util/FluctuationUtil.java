/*
 * Measures how much a SERP changed between two days. Each URL gets its best rank on each day, and
 * a URL missing from a day is placed just past that day. The mean absolute rank shift is then
 * expressed as a percent of the longer day's length, capped at 100.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.data.SerpHistoryRecord;

import java.util.HashMap;
import java.util.Map;

/** SERP fluctuation between two days: the mean rank shift of the URLs, in percent of the SERP length. */
public class FluctuationUtil {

	public static double calculateFluctuation(SerpHistoryRecord[] previous, SerpHistoryRecord[] current) {
		// A missing or empty day gives the NA marker instead of a number.
		if (previous == null || current == null || previous.length == 0 || current.length == 0) {
			return SerpHistory.NA_FLUCTUATION;
		}
		Map<UnicodeURL, Integer> previousRanks = ranks(previous);
		Map<UnicodeURL, Integer> currentRanks = ranks(current);
		// The longer day sets the scale, and a URL absent from one day counts as ranked at size +
		// 1.
		int size = Math.max(previous.length, current.length);
		double sum = 0;
		int count = 0;
		for (Map.Entry<UnicodeURL, Integer> entry : currentRanks.entrySet()) {
			Integer rank = previousRanks.get(entry.getKey());
			sum += Math.abs((rank != null ? rank : size + 1) - entry.getValue());
			count++;
		}
		for (UnicodeURL url : previousRanks.keySet()) {
			if (!currentRanks.containsKey(url)) {
				// Here the URL is missing today, so it is scored as falling from its old rank to
				// size + 1.
				sum += size + 1 - previousRanks.get(url);
				count++;
			}
		}
		// For example, previous [A, B] and current [B, A] give size 2, shifts of 1 and 1, and a
		// sum of 2 over a count of 2. That yields 2 * 100 / 2 / 2 = 50. The count is 0 only when
		// neither day holds a URL.
		return count == 0 ? 0 : Math.min(100, sum * 100 / count / size);
	}

	private static Map<UnicodeURL, Integer> ranks(SerpHistoryRecord[] records) {
		Map<UnicodeURL, Integer> ranks = new HashMap<>();
		for (int i = 0; i < records.length; i++) {
			// A null record or null URL array still uses up its rank slot, so the following
			// records keep their positions.
			UnicodeURL[] urls = records[i] != null ? records[i].getFoundUrls() : null;
			if (urls != null) {
				for (UnicodeURL url : urls) {
					if (url != null) {
						// putIfAbsent keeps a URL's first, best rank when it appears in several
						// records.
						ranks.putIfAbsent(url, i + 1);
					}
				}
			}
		}
		return ranks;
	}
}
