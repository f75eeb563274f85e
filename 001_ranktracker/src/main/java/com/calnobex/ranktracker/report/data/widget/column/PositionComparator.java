/*
 * Orders positions ascending by rank. A not-found rank sorts after any found one, and a null
 * position sorts after everything.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.ranktracker.data.IPosition;
import com.calnobex.ranktracker.data.KeywordPosition;

import java.util.Comparator;

public class PositionComparator implements Comparator<IPosition> {

	@Override
	public int compare(IPosition o1, IPosition o2) {
		if(o1 == null && o2 == null) {
			return 0;
		}
		if(o1 == null) {
			return 1;
		}
		if(o2 == null) {
			return -1;
		}
		int firstPosition = o1.getPosition();
		int secondPosition = o2.getPosition();
		// A missing position and a not-found rank are handled separately. Null sorts after
		// not-found only when compared with each other directly.
		boolean isFirstNotFound = KeywordPosition.isPositionNotFound(firstPosition);
		boolean isSecondNotFound = KeywordPosition.isPositionNotFound(secondPosition);
		if(isFirstNotFound && isSecondNotFound) {
			return 0;
		}
		if(isFirstNotFound) {
			return 1;
		}
		if(isSecondNotFound) {
			return -1;
		}
		// For example, ranks 2 and 7 return -5, so rank 2 comes first.
		return firstPosition - secondPosition;
	}

}
