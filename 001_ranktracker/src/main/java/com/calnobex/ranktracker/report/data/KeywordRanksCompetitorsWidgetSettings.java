/*
 * Holds the column layout of the table widget that sets keyword ranks against competitors: the
 * widget type and KEYWORD go to the table base, and this class owns the list of chosen columns.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class KeywordRanksCompetitorsWidgetSettings extends TableWidgetSettings<KeywordRanksCompetitorsWidgetSettings.Column> {

	public KeywordRanksCompetitorsWidgetSettings() {
		super(WidgetType.KEYWORD_RANKS_COMPETITORS, Column.KEYWORD, true);
	}

	/**
	 * Only KEYWORD and RANKS_PROJECT_COMPETITORS, of the 14 columns, show until the list is
	 * changed.
	 */
	private List<Column> visibleColumns = new ArrayList<Column>(Arrays.asList(
			Column.KEYWORD, Column.RANKS_PROJECT_COMPETITORS));

	@Override
	public List<? extends WidgetColumn> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<Column> visibleColumns) {
		// The list is stored as passed, with no copy, so later changes the caller makes to it show
		// in these settings.
		this.visibleColumns = visibleColumns;
	}

	public enum Column implements WidgetColumn {
		KEYWORD, RANKS_PROJECT_COMPETITORS, KEYWORD_DIFFICULTY, KEI, SEARCH_VOLUME, COMPETITION, EXPECTED_VISITS, EXPECTED_CLICKS,
		COST_PER_CLICK, PPC_COST_MO, KEYWORD_GROUP, LANDING_PAGE, TAGS, NOTES;

		@Override
		public String getNameKey() {
			return "report.widget.column." + name().toLowerCase(Locale.ROOT);
		}
	}
}
