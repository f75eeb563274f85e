/*
 * Checks how a keyword's list of rank checks stores positions and works out the movement between
 * consecutive checks. The check helper turns a plain number into a one-result check for a day: a
 * not-found code becomes a notFound result carrying its decoded depth, and any other number
 * becomes a ranked result with a per-position URL. The list returns the entry it stored. Deltas
 * are compared as TopDelta values, where a rise counts positive, a first appearance is ENTERED and
 * a fall out is DROPPED.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.util.TopDelta;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class KeywordPositionsListTest {
	/**
	 * Three dates exactly one day (86,400,000 ms) apart, so each check lands on its own day.
	 */
	private static final Date DAY1 = new Date(1_700_000_000_000L);
	private static final Date DAY2 = new Date(DAY1.getTime() + 86_400_000L);
	private static final Date DAY3 = new Date(DAY2.getTime() + 86_400_000L);

	/**
	 * The list is built over the keyword's own engine-to-positions map. Only the first test also
	 * puts it into that map, so that keyword.getPosition can find it there.
	 */
	private final Keyword keyword = new Keyword(null, "red shoes");
	private final KeywordPositionsList list = new KeywordPositionsList(keyword.getSearchEngineKeywordPositionMap());

	private KeywordPosition check(Date day, int position) throws Exception {
		return list.addPosition(List.of(KeywordPosition.isPositionNotFound(position)
				? PositionResult.notFound(day, KeywordPosition.getNonTopPosition(position))
				: PositionResult.ranked(day, position, new UnicodeURL("https://example.com/" + position), null)));
	}

	@Test
	void twoChecksGiveTheLatestPositionAndTheRiseBetweenThem() throws Exception {
		keyword.getSearchEngineKeywordPositionMap().put(SearchEngineList.GOOGLE, list);
		KeywordPosition first = check(DAY1, 7);
		KeywordPosition second = check(DAY2, 3);

		assertSame(second, keyword.getPosition(SearchEngineList.GOOGLE));
		assertSame(first, list.getPreviousPosition(second));
		// Moving from 7 to 3 is a rise of four places, so the later check's delta is +4. The
		// static getTopDelta with the checks swapped, 3 back to 7, gives -4.
		assertEquals(new TopDelta(4), second.getTopDelta());
		assertTrue(second.getTopDelta().isRanked());
		assertEquals(new TopDelta(-4), KeywordPositionsList.getTopDelta(first, second));
		assertNull(list.getPreviousPosition(first));
		assertEquals(new TopDelta(TopDelta.ENTERED), first.getTopDelta());
	}

	@Test
	void notFoundPositionsAreMarkedAndDropOrEnterTheTop() throws Exception {
		KeywordPosition found = check(DAY1, 5);
		// getNotFoundPosition(100) produces a not-found code that getNonTopPosition turns back
		// into 100, which is also the text the report description prints.
		KeywordPosition lost = check(DAY2, KeywordPosition.getNotFoundPosition(100));
		KeywordPosition back = check(DAY3, 9);

		assertTrue(lost.isPositionNotFound(lost.getPosition()));
		assertFalse(KeywordPosition.isPositionNotFound(found.getPosition()));
		assertEquals(100, KeywordPosition.getNonTopPosition(lost.getPosition()));
		assertEquals("100", lost.getNonTopReportPositionDescription());
		assertEquals(new TopDelta(TopDelta.DROPPED), lost.getTopDelta());
		// The sequence is found, lost, found again. The lost check is DROPPED and the next ranked
		// check counts as ENTERED rather than a move from 5 to 9. Pairing the lost check with null
		// gives NOT_RANKED.
		assertEquals(new TopDelta(TopDelta.ENTERED), back.getTopDelta());
		assertFalse(lost.getTopDelta().isRanked());
		assertEquals(new TopDelta(TopDelta.NOT_RANKED), KeywordPositionsList.getTopDelta(lost, null));
	}

	@Test
	void checksOrderByPositionAndNotFoundComesLast() throws Exception {
		KeywordPosition fifth = check(DAY1, 5);
		KeywordPosition lost = check(DAY2, KeywordPosition.getNotFoundPosition(50));
		KeywordPosition second = check(DAY3, 2);
		List<KeywordPosition> sorted = new ArrayList<>(list);
		Collections.sort(sorted);

		// Natural ordering ranks by position (2 before 5) and puts the not-found check last, while
		// getList keeps the order the checks were added in.
		assertEquals(List.of(second, fifth, lost), sorted);
		assertEquals(List.of(fifth, lost, second), list.getList());
	}
}
