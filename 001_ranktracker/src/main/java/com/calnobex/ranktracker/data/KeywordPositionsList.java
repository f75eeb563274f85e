/*
 * Keeps one search engine's checks of a keyword as an ordered record list, with the latest check
 * at the end. addPosition keeps that order by inserting each check after every earlier or equal
 * date, and the readers rely on it: the latest position is the last element and the previous one
 * is the element before it. Deltas compare two checks, giving the change in rank or a marker for
 * entry, drop or no ranking.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositions;
import com.calnobex.ranktracker.data.util.TopDelta;

import java.util.List;

/** The checks of one keyword (or competitor) on one search engine, oldest first. */
public class KeywordPositionsList extends RecordList<KeywordPositionsList, KeywordPosition> implements IKeywordPositions {
	private static final RecordBeanField POSITION_FIELD = new ModifiableField(null, KeywordPositionsList.class, KeywordPosition.class);

	public KeywordPositionsList(Database db, long id, int checksum) {
		super(db, id, POSITION_FIELD, checksum);
	}

	public KeywordPositionsList(Record record) {
		super(record, POSITION_FIELD);
	}

	/** Adds a check in date order: the first result is the position, the others its further positions. */
	public KeywordPosition addPosition(List<PositionResult> results) {
		// The results must not be empty: the first becomes the stored position and the rest are
		// attached to it as its further positions.
		KeywordPosition position = new KeywordPosition(this, results.get(0));
		if (results.size() > 1) {
			MultipleKeywordPositionsList multiplePositions = new MultipleKeywordPositionsList(position);
			results.subList(1, results.size()).forEach(multiplePositions::addPosition);
			position.setMultipleKeywordPositions(multiplePositions);
		}
		int index = size();
		// Steps back past checks strictly later than the new one, so an equal date goes after the
		// existing checks; dates 1, 3, 5 and a new 4 give index 2.
		while (index > 0 && get(index - 1).getCheckDate().after(position.getCheckDate()))
			index--;
		add(index, position);
		return position;
	}

	/** The latest check, or null. */
	@Override
	public KeywordPosition getPosition() {
		return isEmpty() ? null : get(size() - 1);
	}

	@Override
	public KeywordPosition getPosition(ICompareAgainst compareAgainst) {
		return compareAgainst.getPosition(this);
	}

	public KeywordPosition getPreviousPosition(KeywordPosition position) {
		int index = indexOf(position);
		// Also null for the first check, or when indexOf does not find the position.
		return index > 0 ? get(index - 1) : null;
	}

	public TopDelta getTopDelta(ICompareAgainst compareAgainst) {
		return getTopDelta(getPosition(), compareAgainst != null ? getPosition(compareAgainst) : null);
	}

	@Override
	public boolean getMovedUpOrDown(ICompareAgainst compareAgainst, boolean up) {
		TopDelta delta = getTopDelta(compareAgainst);
		// NOT_RANKED counts as neither up nor down.
		return delta.getValue() != TopDelta.NOT_RANKED && (up ? delta.getValue() > 0 : delta.getValue() < 0);
	}

	/** Positions gained since the previous check (negative when lost), or a marker when either is not in top. */
	public static TopDelta getTopDelta(IKeywordPosition position, IKeywordPosition previousPosition) {
		boolean found = position != null && !IKeywordPosition.isPositionNotFound(position.getPosition());
		boolean wasFound = previousPosition != null && !IKeywordPosition.isPositionNotFound(previousPosition.getPosition());
		if (found && wasFound) {
			return new TopDelta(getDelta(position, previousPosition));
		}
		// In the top now but not before gives ENTERED; in the top before and checked now but not
		// in the top gives DROPPED; everything else, including no current check, gives NOT_RANKED.
		return new TopDelta(found ? TopDelta.ENTERED : wasFound && position != null ? TopDelta.DROPPED : TopDelta.NOT_RANKED);
	}

	public static int getDelta(IKeywordPosition position, IKeywordPosition previousPosition) {
		// A previous position of 10 and a current one of 7 give 3 places gained.
		return position == null || previousPosition == null ? 0 : previousPosition.getPosition() - position.getPosition();
	}

	/** Position by check date; a check not in top counts one below its depth. */
	public XYDataset<Integer> getSeriesDataset() {
		XYDataset<Integer> dataset = new XYDataset<>();
		for (KeywordPosition position : getList()) {
			int value = position.getPosition();
			// Values not in the top are plotted one place below their depth.
			dataset.put(position.getCheckDate(), IKeywordPosition.isPositionNotFound(value) ? KeywordPosition.getNonTopPosition(value) + 1 : value);
		}
		return dataset;
	}
}
