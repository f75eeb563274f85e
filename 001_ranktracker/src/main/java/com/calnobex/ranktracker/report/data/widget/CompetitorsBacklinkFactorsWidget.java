/*
 * Adds competitor rows to the base backlink factors widget, after the base widget has written its
 * own body. appendWidgetBody gets the competitors from the service and builds a list of column
 * objects for each one, always in the same order: backlinks, backlink domains, IPs, C-blocks. It
 * writes each competitor's values and then its headers, placed between entries of the static
 * bodyParts array. The nested column classes are static, so they reach the widget's service and
 * formatting through the package-level static accessors and pass the widget in. bodyParts is
 * filled once at class load by running each literal through decode.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.BacklinkFactorsWidget;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorsBacklinkFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsBacklinkFactorsService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.List;

public class CompetitorsBacklinkFactorsWidget extends BacklinkFactorsWidget<CompetitorsBacklinkFactorsWidgetSettings> {
	
	/**
	 * Also passed to super; kept here typed as the competitors service so getCompetitors and the
	 * per-competitor figure getters can be called.
	 */
	private CompetitorsBacklinkFactorsService service;

	public CompetitorsBacklinkFactorsWidget(ReportWidgetLocalizer reportLocalizer, WidgetColorScheme reportColorScheme, 
			CompetitorsBacklinkFactorsService backLinksService) {
		super(reportLocalizer, reportColorScheme, backLinksService);
		this.service = backLinksService;
	}
	
	@Override
	protected void appendWidgetBody(StringBuilder html, CompetitorsBacklinkFactorsWidgetSettings widgetSettings, ResourceProvider resources) {		
		super.appendWidgetBody(html, widgetSettings, resources);
		List<ICompetitor> competitors = service.getCompetitors();
		
		// Nothing more is written when the settings hide competitors or the service returns none;
		// the base body has already been appended in either case.
		if (!widgetSettings.isShowCompetitors() || competitors.isEmpty()) {
			return;
		}
		
		// Appended once before any competitor row; bodyParts[10] is its counterpart after the
		// loop.
		html.append(bodyParts[6]);
		
		for (ICompetitor c : competitors) {
			// Columns are added in a fixed order. With backlinks and backlink domains off but IPs
			// and C-blocks on, IPs becomes the first column and C-blocks the second.
			List<CompetitorColumn> competitorColumns = new ArrayList<>();
			
			if (widgetSettings.isShowBacklinks()) {
				competitorColumns.add(new CompetitorBacklinksColumn(this, c));
			}
			if (widgetSettings.isShowBacklinkDomains()) {
				competitorColumns.add(new CompetitorBacklinkDomainsColumn(this, c));
			}
			if (widgetSettings.isShowIPs()) {
				competitorColumns.add(new CompetitorIPsColumn(this, c));
			}
			if (widgetSettings.isShowCBlocks()) {
				competitorColumns.add(new CompetitorCBlocksColumn(this, c));
			}
			// The show flags do not depend on the competitor, so an empty list for the first
			// competitor means every competitor would get one. The loop stops rather than write
			// rows with no cells, and bodyParts[6] and [10] are still written.
			if (competitorColumns.isEmpty()) {
				break;
			}
			
			html.append(bodyParts[3]);
			html.append(bodyParts[1]);
			html.append(bodyParts[8]);
			// The competitor's short name labels the row, followed by a newline in the HTML
			// source.
			html.append(c.getShortName()).append("\n");
			html.append(bodyParts[11]);
			// The first column's value sits between bodyParts[11] and [4], and each later one
			// between [9] and [7]. With one selected column, neither [9] nor [7] is written.
			competitorColumns.get(0).getValueHtml(html);
			html.append(bodyParts[4]);
			for (int i = 1; i < competitorColumns.size(); i++) {
				html.append(bodyParts[9]);
				competitorColumns.get(i).getValueHtml(html);
				html.append(bodyParts[7]);
			}
			html.append(bodyParts[12]);
			html.append(bodyParts[2]);
			// Headers come after all the values, in the same order, so header i belongs to value
			// i.
			for (CompetitorColumn column : competitorColumns) {
				column.getHeaderHtml(html);
			}
			html.append(bodyParts[5]);
			html.append(bodyParts[0]);
		}
		html.append(bodyParts[10]);
	}
	
	// Accessors used by the competitor column classes
	static CompetitorsBacklinkFactorsService getService(CompetitorsBacklinkFactorsWidget widget) {
		return widget.service;
	}
	
	/**
	 * Percent figures go through formatPercent, while the four count formatters below all call the
	 * same format method.
	 */
	static String formatPercentValue(CompetitorsBacklinkFactorsWidget widget, double value) {
		return widget.formatPercent(value);
	}
	
	static String formatBacklinks(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}
	
	static String formatBacklinkDomains(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}
	
	static String formatIPs(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}
	
	static String formatCBlocks(CompetitorsBacklinkFactorsWidget widget, Number value) {
		return widget.format(value);
	}

	/**
	 * appendWidgetBody reads every index from 0 through 12, so the array must keep all thirteen
	 * entries in this order.
	 */
	private static final String[] bodyParts;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// encoded[i] is decoded into decoded[i], so each fragment keeps its index.
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		bodyParts = decoded;
	}

	// Reverses the repeating XOR key applied to the string literals
	private static String decode(String value) {
		char[] cs = value.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 45;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 35;
					break;
				default:
					key = 108;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		// Interned, so equal decoded fragments share one String instance.
		return new String(cs).intern();
	}

	/** A competitor's figure: its value and its header. */
	private abstract static class CompetitorColumn {
		final CompetitorsBacklinkFactorsWidget widget;
		final ICompetitor competitor;
		/**
		 * Suffix of the localization key used for this column's header.
		 */
		private final String figure;

		CompetitorColumn(CompetitorsBacklinkFactorsWidget widget, ICompetitor competitor, String figure) {
			this.widget = widget;
			this.competitor = competitor;
			this.figure = figure;
		}

		/**
		 * Subclasses append only the formatted figure, or nothing at all when the service returns
		 * null for this competitor.
		 */
		abstract void getValueHtml(StringBuilder html);

		void getHeaderHtml(StringBuilder html) {
			// The header text is looked up under "report.widget.backlinkFactors." plus the figure.
			// For the IPs column that gives "report.widget.backlinkFactors.ips", shown in a gray
			// span.
			html.append("<span class=\"gray\">").append(new RankTrackerStringKey("report.widget.backlinkFactors." + figure).getString()).append("</span>\n");
		}
	}

	private static class CompetitorBacklinksColumn extends CompetitorColumn {
		CompetitorBacklinksColumn(CompetitorsBacklinkFactorsWidget widget, ICompetitor competitor) {
			super(widget, competitor, "backlinks");
		}

		@Override
		@SuppressWarnings("unchecked")
		void getValueHtml(StringBuilder html) {
			// A null count leaves the cell empty and skips the dofollow share. The share is
			// appended in parentheses after the count only when both values are present.
			Long value = getService(widget).getBacklinks(competitor);
			if (value != null) {
				html.append(formatBacklinks(widget, value));
				Double dofollow = getService(widget).getDofollowBacklinksPercent(competitor);
				if (dofollow != null) {
					html.append(" (").append(formatPercentValue(widget, dofollow)).append(")");
				}
			}
		}
	}

	private static class CompetitorBacklinkDomainsColumn extends CompetitorColumn {
		CompetitorBacklinkDomainsColumn(CompetitorsBacklinkFactorsWidget widget, ICompetitor competitor) {
			super(widget, competitor, "backlinkDomains");
		}

		@Override
		@SuppressWarnings("unchecked")
		void getValueHtml(StringBuilder html) {
			// A null count leaves this cell empty.
			Long value = getService(widget).getBacklinkDomains(competitor);
			if (value != null) {
				html.append(formatBacklinkDomains(widget, value));
			}
		}
	}

	private static class CompetitorIPsColumn extends CompetitorColumn {
		CompetitorIPsColumn(CompetitorsBacklinkFactorsWidget widget, ICompetitor competitor) {
			super(widget, competitor, "ips");
		}

		@Override
		@SuppressWarnings("unchecked")
		void getValueHtml(StringBuilder html) {
			// A null count leaves this cell empty.
			Long value = getService(widget).getIPs(competitor);
			if (value != null) {
				html.append(formatIPs(widget, value));
			}
		}
	}

	private static class CompetitorCBlocksColumn extends CompetitorColumn {
		CompetitorCBlocksColumn(CompetitorsBacklinkFactorsWidget widget, ICompetitor competitor) {
			super(widget, competitor, "cBlocks");
		}

		@Override
		@SuppressWarnings("unchecked")
		void getValueHtml(StringBuilder html) {
			// A null count leaves this cell empty.
			Long value = getService(widget).getCBlocks(competitor);
			if (value != null) {
				html.append(formatCBlocks(widget, value));
			}
		}
	}
}
