/*
 * KeywordPositionWrapper is a fixed snapshot of one position: number, sub-position, result type, a
 * flag for several positions, URL and check date, all set by the constructor and never changed,
 * since there are no setters. Ordering uses the shared comparator, and the text form is just the
 * position number.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.util.KeywordPositionComparator;

import java.util.Date;

public class KeywordPositionWrapper implements IKeywordPosition, Comparable<IKeywordPosition> {
	private int position;
	private int subPosition;
	private SearchResultType searchResultType;
	/**
	 * Records whether the snapshot stood for more than one position; it is read back through
	 * hasMultiplePositions.
	 */
	private boolean multiplePositions;
	private UnicodeURL url;
	private Date checkDate;
	private static final String[] STRINGS = decode(new String[] { "", "", "", "" });
	
	// Strings are stored XOR-encoded and decoded once when the class is initialized
	private static String[] decode(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int mask;
				switch (k % 5) {
					case 0:
						mask = 52;
						break;
					case 1:
						mask = 83;
						break;
					case 2:
						mask = 50;
						break;
					case 3:
						mask = 29;
						break;
					default:
						mask = 64;
						break;
				}
				chars[k] = (char) (chars[k] ^ mask);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}
	
	public KeywordPositionWrapper(int position, int subPosition, SearchResultType searchResultType, boolean multiplePositions, UnicodeURL url, Date checkDate) {
		super();
		this.position = position;
		this.subPosition = subPosition;
		this.searchResultType = searchResultType;
		this.multiplePositions = multiplePositions;
		this.url = url;
		this.checkDate = checkDate;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public int getSubPosition() {
		return subPosition;
	}

	@Override
	public SearchResultType getSearchResultType() {
		return searchResultType;
	}

	@Override
	public UnicodeURL getUrl() {
		return url;
	}

	@Override
	public Date getCheckDate() {
		return checkDate;
	}

	public boolean hasMultiplePositions() {
		return multiplePositions;
	}
	
	@Override
	public int compareTo(IKeywordPosition o) {
		// Null is rejected with IllegalArgumentException; any other IKeywordPosition, including a
		// KeywordPosition, is ordered by the comparator.
		if (o == null)
			throw new IllegalArgumentException(String.format(STRINGS[2], STRINGS[1], STRINGS[3], STRINGS[0]));
		return KeywordPositionComparator.COMPARATOR.compare(this, o);
	}
	
	@Override
	public String toString() {
		return String.valueOf(position);
	}
}
