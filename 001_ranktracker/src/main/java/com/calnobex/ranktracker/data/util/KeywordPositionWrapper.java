/*
 * Subclass of the data package's KeywordPositionWrapper that adds nothing and only passes its six
 * constructor arguments to the parent.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public class KeywordPositionWrapper extends com.calnobex.ranktracker.data.KeywordPositionWrapper {
	public KeywordPositionWrapper(int position, int subPosition, SearchResultType searchResultType, boolean multiplePositions, UnicodeURL url, Date checkDate) {
		super(position, subPosition, searchResultType, multiplePositions, url, checkDate);
	}
}
