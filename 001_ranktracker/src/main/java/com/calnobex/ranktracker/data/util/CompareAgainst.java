/*
 * Picks the earlier keyword check that a position is compared with. The fixed types take the last,
 * second-to-last or first entry of the positions list, so the list is read as ordered oldest to
 * newest. Period types count a cutoff date back from now and take the latest check not after it.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Which earlier check a keyword's position is compared against. */
public class CompareAgainst extends com.calnobex.ranktracker.data.CompareAgainst {
	private static final long serialVersionUID = 1L;

	public CompareAgainst(CompareType compareType) {
		super(compareType);
	}

	/** The check to compare against: the latest one made on or before {@link #getDate()} for period types. */
	@Override
	public KeywordPosition getPosition(KeywordPositionsList positions) {
		List<KeywordPosition> list = positions.getList();
		int size = list.size();
		switch (getCompareType()) {
			case CURRENT_MEASUREMENT:
				// With no checks the result is null, and the previous measurement needs at least
				// two checks.
				return size > 0 ? list.get(size - 1) : null;
			case PREVIOUS_MEASUREMENT:
				return size > 1 ? list.get(size - 2) : null;
			case FIRST:
				return size > 0 ? list.get(0) : null;
			default:
				// For example, with checks on days 1, 10 and 20 and a cutoff on day 15, the loop
				// ends on the day-10 check. If every check is after the cutoff, the result is
				// null.
				Date date = getDate();
				KeywordPosition result = null;
				for (KeywordPosition position : list) {
					// "Not after" includes a check made exactly at the cutoff.
					if (!position.getCheckDate().after(date)) {
						result = position;
					}
				}
				return result;
		}
	}

	public Date getDate() {
		// The cutoff is counted back from the current time on each call, so the result moves with
		// the clock. Types without a case, such as the measurement types, return the current time.
		Calendar calendar = Calendar.getInstance();
		switch (getCompareType()) {
			case ONE_MONTH: calendar.add(Calendar.MONTH, -1); break;
			case THREE_MONTHS: calendar.add(Calendar.MONTH, -3); break;
			case SIX_MONTHS: calendar.add(Calendar.MONTH, -6); break;
			case ONE_YEAR: calendar.add(Calendar.YEAR, -1); break;
			case TWO_YEARS: calendar.add(Calendar.YEAR, -2); break;
			case THREE_YEARS: calendar.add(Calendar.YEAR, -3); break;
			default:
		}
		return calendar.getTime();
	}
}
