/*
 * Long column with each keyword's monthly search count from its KEI. For its text form the count
 * is wrapped in a SearchVolume and passed to the search-number renderer's formatter.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

/**
 * Monthly number of searches of the keyword.
 */
public class SearchNumTableColumn extends CalculatedLongTypeTableColumn<AbstractKeyword> {
	public SearchNumTableColumn() {
		super(new RankTrackerStringKey("table.searchNumber"), "NUMBER_OF_SEARCHES_COLUMN");
	}

	@Override
	public Long getValueAt(AbstractKeyword obj) {
		return obj.getKEI().getSearchNum();
	}

	@Override
	protected String toString(Long value) {
		// A null count is passed on as null instead of calling SearchVolume.create, so missing
		// data reaches the formatter unwrapped.
		return SearchNumberColumnRenderer.formatToString(value == null ? null : SearchVolume.create(value));
	}
}
