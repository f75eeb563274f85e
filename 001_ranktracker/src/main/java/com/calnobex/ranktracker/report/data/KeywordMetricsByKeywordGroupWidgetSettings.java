/*
 * Holds table settings for the keyword-metrics-by-keyword-group widget. It keeps the list of
 * visible columns over a Column enum of seventeen values. Five columns are visible by default, and
 * each column maps to a localization key derived from its enum name.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class KeywordMetricsByKeywordGroupWidgetSettings extends TableWidgetSettings<KeywordMetricsByKeywordGroupWidgetSettings.Column> {
	
	
	
	public KeywordMetricsByKeywordGroupWidgetSettings() {
		// Passes the widget type, SEARCH_VOLUME as the default column, and false to the base table
		// settings.
		super(WidgetType.KEYWORD_METRICS_BY_KEYWORD_GROUP, Column.SEARCH_VOLUME, false);
		boolean loadedFlag = KeywordRanksSummaryWidgetSettings.loadedFlag;
		
		if (RankTrackerStringKey.loaded) {
			KeywordRanksSummaryWidgetSettings.loadedFlag = !loadedFlag;
		}
	}

	@Override
	public List<? extends WidgetColumn> getVisibleColumns() {
		return visibleColumns;
	}
	/**
	 * Initialized after the super constructor returns, before the rest of the constructor body
	 * runs. The list is mutable, and the getter hands it out directly, so edits made through the
	 * getter change these settings.
	 */
	private List<Column> visibleColumns = new ArrayList<Column>(Arrays.asList(
			Column.KEYWORD, Column.SEARCH_VOLUME, Column.COMPETITION, Column.EXPECTED_VISITS, Column.COST_PER_CLICK));

	/**
	 * Stores the caller's list itself, so later changes to that list show through here; passing
	 * null makes the getter return null.
	 */
	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}
	
	

	public enum Column implements WidgetColumn {
		KEYWORD, RANKS_IN_ALL_SE, KEI, SEARCH_VOLUME, COMPETITION, EXPECTED_VISITS, EXPECTED_CLICKS, COST_PER_CLICK, PPC_COST_MO,
		VISITS_GA, VISITS_CALC, REACH, BOUNCE_RATE, VISIBILITY, LANDING_PAGE, TAGS, NOTES;

		@Override
		public String getNameKey() {
			// Locale.ROOT keeps the lowercasing independent of the default locale. For example,
			// BOUNCE_RATE yields report.widget.column.bounce_rate.
			return "report.widget.column." + name().toLowerCase(Locale.ROOT);
		}
	}
}
