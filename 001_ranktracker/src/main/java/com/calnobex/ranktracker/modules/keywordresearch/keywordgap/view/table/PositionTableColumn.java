/*
 * A table column that shows, for each found suggested keyword, the rank of one competitor URL.
 * getValueAt wraps that competitor's position together with the keyword, search engine type and
 * check date into a PositionWrapper. toString renders the wrapper as a position description, and
 * compare orders wrappers by position number with missing positions last. A cell is editable only
 * when a position exists and is not the not-found value.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.table;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.PositionWrapper;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IPosition;
import com.calnobex.ranktracker.data.types.SuggestedKeywordPositionType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class PositionTableColumn extends CalculatedTypeTableColumn<FoundSuggestedKeyword, PositionWrapper> {
	private UnicodeURL competitorUrl;
	private boolean isMajor;
	private StringKey columnKey;
	
	public PositionTableColumn(UnicodeURL competitorUrl, boolean isMajor, boolean exactUrl) {
		super(SuggestedKeywordPositionType.TYPE, new RankTrackerStringKey("table.keywordGap.position.header").withKey("_url", exactUrl ? competitorUrl.toUnicodeString() : StringURLUtil.removeWWW(competitorUrl.getHost())), "table.keywordGap.position.header" + (isMajor ? "" : competitorUrl.toAsciiString()), ColumnType.NUMBER);
		this.competitorUrl = competitorUrl;
		this.isMajor = isMajor;
		// Holds the same text used for the header's _url value, so getColumnName returns just that
		// URL or host rather than the localized header.
		this.columnKey = new FixedValueStringKey(exactUrl ? competitorUrl.toUnicodeString() : StringURLUtil.removeWWW(competitorUrl.getHost()));
	}

	@Override
	public String getColumnName() {
		return columnKey.getString();
	}
	

	public boolean isMajor() {
		return isMajor;
	}

	@Override
	protected String toString(PositionWrapper value) {
		return KeywordPosition.getPositionDescription(value.getPosition());
	}

	public Class<PositionWrapper> getColumnClass() {
		return PositionWrapper.class;
	}

	@Override
	public PositionWrapper getValueAt(FoundSuggestedKeyword obj) {
		// Builds a new wrapper on every call, so the position always reflects the keyword's
		// current data for this column's competitor.
		return new PositionWrapper(obj.getKeyword(), obj.getSearchEngineType(), obj.getPositionCheckDate(), obj.getByCompetitor(this.competitorUrl));
	}

	@Override
	public boolean isCellEditable(FoundSuggestedKeyword element) {
		PositionWrapper positionWrapper = getValueAt(element);
		// Editing is refused when the competitor has no position record or its position is the
		// not-found marker.
		return positionWrapper != null && positionWrapper.getPosition() != null && !IKeywordPosition.isPositionNotFound(positionWrapper.getPosition().getPosition());
	}

	@Override
	public int compare(PositionWrapper obj1, PositionWrapper obj2) {
		IPosition o1 = obj1.getPosition();
		IPosition o2 = obj2.getPosition();
		
		if(o1 == null && o2 == null) {
			return 0;
		}
		
		if(o1 == null) {
			return 1;
		}
		if(o2 == null) {
			return -1;
		}
		
		return Integer.compare(o1.getPosition(), o2.getPosition());
	}
}
