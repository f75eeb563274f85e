/*
 * Holds table settings for the keyword-ranks-by-keyword widget. It adds a show-competitors flag
 * without implementing CompetitorSupportWidgetSettings. The Column enum has five values, all
 * visible by default, and each maps to a localization key.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class KeywordRanksByKeywordWidgetSettings extends TableWidgetSettings<KeywordRanksByKeywordWidgetSettings.Column> {
	/**
	 * No initializer, so Java's default false applies until the setter is called.
	 */
	private boolean showCompetitors;
	public KeywordRanksByKeywordWidgetSettings() {
		// Unlike the keyword-metrics settings, passes true as the last base argument, with
		// SEARCH_ENGINE as the default column.
		super(WidgetType.KEYWORD_RANKS_BY_KEYWORD, Column.SEARCH_ENGINE, true);
	}

	public boolean isShowCompetitors() {
		return showCompetitors;
	}

	public void setShowCompetitors(boolean showCompetitors) {
		this.showCompetitors = showCompetitors;
	}
	private List<Column> visibleColumns = new ArrayList<Column>(Arrays.asList(Column.SEARCH_ENGINE, Column.RANK,
			Column.PREVIOUS_RANK, Column.RANK_DIFFERENCE, Column.URL_FOUND));

	/**
	 * Returns the stored list itself with the narrower List<Column> type, so callers can add or
	 * remove columns directly.
	 */
	public List<Column> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public enum Column implements WidgetColumn {
		SEARCH_ENGINE, RANK, PREVIOUS_RANK, RANK_DIFFERENCE, URL_FOUND;

		@Override
		public String getNameKey() {
			// For example, RANK_DIFFERENCE gives report.widget.column.rank_difference.
			return "report.widget.column." + name().toLowerCase(Locale.ROOT);
		}
	}
}
