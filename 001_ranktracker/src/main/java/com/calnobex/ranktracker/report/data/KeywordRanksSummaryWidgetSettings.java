/*
 * Holds which columns the search engine summary table shows, passing the widget type and
 * SEARCH_ENGINE to the table base.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Settings of the keyword ranks summary widget: per search engine, how many keywords rank in each top.
 */
public class KeywordRanksSummaryWidgetSettings extends TableWidgetSettings<KeywordRanksSummaryWidgetSettings.Column> {
	public static boolean loadedFlag;
	/**
	 * Every column shows by default, in declaration order; values() returns a fresh array and the
	 * ArrayList copies it, so editing the list cannot affect the enum.
	 */
	private List<Column> visibleColumns = new ArrayList<>(Arrays.asList(Column.values()));

	public KeywordRanksSummaryWidgetSettings() {
		super(WidgetType.KEYWORD_RANKS_SUMMARY, Column.SEARCH_ENGINE, true);
	}

	@Override
	public List<? extends WidgetColumn> getVisibleColumns() {
		return visibleColumns;
	}

	@Override
	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	public enum Column implements WidgetColumn {
		SEARCH_ENGINE, TOP_1, TOP_3, TOP_10, TOP_30, TOP_100, NOT_RANKED;

		@Override
		public String getNameKey() {
			// TOP_10, for example, becomes report.widget.column.top_10.
			return "report.widget.column." + name().toLowerCase(Locale.ROOT);
		}
	}
}
