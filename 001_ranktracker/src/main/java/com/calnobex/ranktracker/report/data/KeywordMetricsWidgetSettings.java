/*
 * Holds table settings for the basic keyword-metrics widget. Its Column enum has exactly five
 * values, and all five are visible by default. Each value maps to a localization key built from
 * its name.
 */
package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class KeywordMetricsWidgetSettings extends TableWidgetSettings<KeywordMetricsWidgetSettings.Column> {
	
	

	public KeywordMetricsWidgetSettings() {
		// Passes the widget type, EXPECTED_VISITS as the default column, and false to the base
		// table settings.
		super(WidgetType.KEYWORD_METRICS, Column.EXPECTED_VISITS, false);
	}
	
	/**
	 * Contains every Column value, in a different order from the enum. It is returned and replaced
	 * by reference, with no copying.
	 */
	private List<Column> visibleColumns = new ArrayList<Column>(Arrays.asList(
			Column.KEYWORD, Column.EXPECTED_VISITS, Column.SEARCH_VOLUME, Column.COMPETITION, Column.COST_PER_CLICK));

	@Override
	public List<? extends WidgetColumn> getVisibleColumns() {
		return visibleColumns;
	}

	public void setVisibleColumns(List<Column> visibleColumns) {
		this.visibleColumns = visibleColumns;
	}

	/**
	 * For example, COST_PER_CLICK maps to report.widget.column.cost_per_click.
	 */
	public enum Column implements WidgetColumn {
		KEYWORD, EXPECTED_VISITS, SEARCH_VOLUME, COMPETITION, COST_PER_CLICK;

		@Override
		public String getNameKey() {
			return "report.widget.column." + name().toLowerCase(Locale.ROOT);
		}
	}
}
