/*
 * Renders a summary widget as a single responsive table with one row per search engine from the
 * service. The first column shows the engine and sorts by its name; every other Column constant
 * becomes a column holding a ValueDifference of keyword counts for a top-N cutoff, or for keywords
 * outside the positions limit. After each engine's row, SummaryInnerRowRenderer adds a full-width
 * row with visibility and moved-up and moved-down counts. The nested classes reach the service
 * through the static getService accessor.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.modules.report.widget.renderer.SearchEngineColumnRenderer;
import com.calnobex.ranktracker.report.data.KeywordRanksSummaryWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksSummaryWidgetSettings.Column;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksSummaryWidgetService;
import com.calnobex.ranktracker.report.data.widget.renderer.VisibilityColumnRenderer;

public class KeywordRanksSummaryWidget extends RankTrackerWidget<KeywordRanksSummaryWidgetSettings> {

	private KeywordRanksSummaryWidgetService service;
	
	public KeywordRanksSummaryWidget(ReportWidgetLocalizer reportWidgetLocalizer, KeywordRanksSummaryWidgetService<? extends ICompetitor> service) {
		super(reportWidgetLocalizer, service);
		this.service = service;
	}

	@Override
	protected void appendContent(StringBuilder builder, KeywordRanksSummaryWidgetSettings settings,
			ResourceProvider resourceProvider) {
		// A null competitor is passed, and every service lookup made by the table uses it.
		KeywordRanksSummaryTable table = new KeywordRanksSummaryTable(this, resourceProvider, null);
		// Must be set before generateHTML; without it getInnerRowHTML yields an empty string and
		// no inner rows appear.
		table.setInnerRowRenderer(new SummaryInnerRowRenderer(this, settings, resourceProvider));
		table.applyView(settings.getVisibleColumns(), settings.getSortingColumn(), settings.isSortingAsc());
		// Each search engine becomes one table row.
		table.setData(service.getSearchEngines());
		builder.append(table.generateHTML(new ResponsiveHTMLTableVisitor()));
	}

	static KeywordRanksSummaryWidgetService getService(KeywordRanksSummaryWidget widget) {
		return widget.service;
	}

	/** A row per search engine: how many keywords rank in each top (and how that changed), and how many don't rank. */
	static class KeywordRanksSummaryTable extends HTMLTable<SearchEngineType> {
		private SummaryInnerRowRenderer innerRowRenderer;

		@SuppressWarnings("unchecked")
		KeywordRanksSummaryTable(KeywordRanksSummaryWidget widget, ResourceProvider resourceProvider, ICompetitor competitor) {
			KeywordRanksSummaryWidgetService<ICompetitor> service = getService(widget);
			HtmlColumn<SearchEngineType, SearchEngineType> searchEngineColumn = new HtmlColumn<SearchEngineType, SearchEngineType>(widget.localize(Column.SEARCH_ENGINE.getNameKey()), Column.SEARCH_ENGINE) {
				@Override
				public SearchEngineType getValue(SearchEngineType record) {
					return record;
				}

				@Override
				public int compare(SearchEngineType type1, SearchEngineType type2) {
					// Engines are ordered by case-sensitive String comparison of their names.
					return type1.getName().compareTo(type2.getName());
				}
			};
			searchEngineColumn.setRenderer(new SearchEngineColumnRenderer(resourceProvider));
			addColumn(searchEngineColumn.setAlign(IHTMLColumn.Align.LEFT));
			// Every Column constant except SEARCH_ENGINE produces one value column, in declaration
			// order.
			for (Column column : Column.values()) {
				if (column == Column.SEARCH_ENGINE)
					continue;
				// NOT_RANKED uses the service's positions limit as its cutoff; any other constant
				// takes the number after the first four characters of its name, so a constant
				// named TOP_10 gives 10. A name without a number there makes Integer.parseInt
				// throw NumberFormatException.
				int top = column == Column.NOT_RANKED ? service.getPositionsLimit() : Integer.parseInt(column.name().substring(4));
				HtmlColumn<SearchEngineType, ValueDifference> topColumn = new HtmlColumn<SearchEngineType, ValueDifference>(widget.localize(column.getNameKey()), column) {
					@Override
					public ValueDifference getValue(SearchEngineType record) {
						// Each anonymous column captures its own column and top values, so the
						// choice between the not-in-top and in-top lookups is fixed per column.
						return column == Column.NOT_RANKED ? service.getKeywordsNotInTopValueDifference(record, competitor, top)
								: service.getKeywordsInTopValueDifference(record, competitor, top);
					}
				};
				topColumn.setRenderer(new VisibilityColumnRenderer(widget.getFormatter(), resourceProvider));
				addColumn(topColumn);
			}
		}

		void setInnerRowRenderer(SummaryInnerRowRenderer innerRowRenderer) {
			this.innerRowRenderer = innerRowRenderer;
		}

		@Override
		protected String getInnerRowHTML(SearchEngineType record, int row, int columns) {
			// Receives the table's column count so the inner row can span the full width.
			return innerRowRenderer == null ? "" : innerRowRenderer.getHTML(record, columns);
		}
	}

	/** Under a search engine's row: the project's visibility there and how many keywords moved up and down. */
	static class SummaryInnerRowRenderer {
		private final KeywordRanksSummaryWidget widget;
		private final ResourceProvider resourceProvider;

		SummaryInnerRowRenderer(KeywordRanksSummaryWidget widget, KeywordRanksSummaryWidgetSettings settings, ResourceProvider resourceProvider) {
			this.widget = widget;
			this.resourceProvider = resourceProvider;
		}

		@SuppressWarnings("unchecked")
		String getHTML(SearchEngineType searchEngineType, int columns) {
			KeywordRanksSummaryWidgetService<ICompetitor> service = getService(widget);
			ValueDifference visibility = service.getVisibilityValueDifference(searchEngineType, null);
			// Builds one table row with a single cell spanning all columns: the localized
			// visibility label with its ValueDifference drawn by VisibilityColumnRenderer at row
			// and column 0, then the moved-up and moved-down counts, separated by middle dots and
			// ending with a newline.
			return "<tr class=\"inner-row\"><td colspan=\"" + columns + "\">" + widget.localize("report.widget.visibility") + ": "
					+ new VisibilityColumnRenderer(widget.getFormatter(), resourceProvider).getHTML(visibility, 0, 0) + " &middot; "
					+ widget.localize("report.widget.movedUp") + ": " + service.getKeywordsMovedUp(searchEngineType, null) + " &middot; "
					+ widget.localize("report.widget.movedDown") + ": " + service.getKeywordsMovedDown(searchEngineType, null) + "</td></tr>\n";
		}
	}
}
