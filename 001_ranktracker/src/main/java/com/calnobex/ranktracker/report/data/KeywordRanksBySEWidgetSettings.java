/*
 * Holds the column layout of the table widget that lists keyword ranks per search engine: the
 * widget type and RANK go to the table base, and this class owns the list of visible columns.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class KeywordRanksBySEWidgetSettings extends TableWidgetSettings<KeywordRanksBySEWidgetSettings.Column> {

	public KeywordRanksBySEWidgetSettings() {
		super(WidgetType.KEYWORD_RANKS_BY_SE, Column.RANK, true);
	}

	/**
	 * Five of the 22 columns show by default, in this order; the ArrayList copy makes the list
	 * growable, unlike the fixed-size Arrays.asList view.
	 */
	private List<Column> visibleColumns = new ArrayList<Column>(Arrays.asList(
			Column.KEYWORD, Column.RANK, Column.PREVIOUS_RANK, Column.RANK_DIFFERENCE, Column.URL_FOUND));

	@Override
	public List<? extends WidgetColumn> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public enum Column implements WidgetColumn {
		KEYWORD, RANK, PREVIOUS_RANK, RANK_DIFFERENCE, URL_FOUND, CHECK_DATE, KEYWORD_DIFFICULTY, KEI, SEARCH_VOLUME, COMPETITION,
		EXPECTED_VISITS, EXPECTED_CLICKS, COST_PER_CLICK, PPC_COST_MO, VISITS_GA, VISITS_CALC, REACH, BOUNCE_RATE, KEYWORD_GROUP, LANDING_PAGE, TAGS, NOTES;

		@Override
		public String getNameKey() {
			// The key comes from the constant's name, so RANK_DIFFERENCE gives
			// report.widget.column.rank_difference; Locale.ROOT keeps it the same under any
			// default locale.
			return "report.widget.column." + name().toLowerCase(Locale.ROOT);
		}
	}
}
