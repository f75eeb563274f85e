/*
 * Adds the competitors' values to the base external domain factors widget, after each of its eight
 * factor rows. The factors are domain strength, Google PR, DA, Yandex CY, Google popularity,
 * Compete traffic, Compete rank and Alexa. Each override lets the base class write the site's own
 * row, then gives a CompetitorsPartBuilder, built from the settings and service, a part that
 * writes one competitor's cell. Seven factors share NumberCompetitorPart, which fetches a Number,
 * formats it through the widget and writes na() when the value is null. Alexa has its own part
 * that adds a flag and a local rank. The static parts reach the widget through the package-level
 * accessors.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.ExternalDomainFactorsWidget;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsExternalDomainFactorsService;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

public class CompetitorsExternalDomainFactorsWidget extends ExternalDomainFactorsWidget<CompetitorsExternalDomainFactorsWidgetSettings> {
	/**
	 * Also passed to super; kept here typed as the competitors service for the per-competitor
	 * figure getters.
	 */
	private CompetitorsExternalDomainFactorsService service;

	public CompetitorsExternalDomainFactorsWidget(ReportWidgetLocalizer reportLocalizer, CompetitorsExternalDomainFactorsService service) {
		super(reportLocalizer, service);
		this.service = service;
	}
	
	@Override
	protected void appendDomainStrength(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendDomainStrength(html, widgetSettings, resources);
		// Unlike the domain info and catalog widgets, the builder here gets only the settings and
		// service, with no extra true argument.
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new DomainStrengthCompetitorPart(this));
	}
	
	@Override
	protected void appendGooglePR(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendGooglePR(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new GooglePRCompetitorPart(this));
	}
	
	@Override
	protected void appendDA(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings,	ResourceProvider resources) {
		super.appendDA(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new DACompetitorPart(this));
	}
			
	@Override
	protected void appendYandexCY(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendYandexCY(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new YandexCYCompetitorPart(this));
	}
	
	@Override
	protected void appendGooglePopularity(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendGooglePopularity(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new GooglePopularityCompetitorPart(this));
	}
	
	@Override
	protected void appendCompeteTraffic(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendCompeteTraffic(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new CompeteTrafficCompetitorPart(this));
	}
	
	@Override
	protected void appendCompeteRank(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendCompeteRank(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new CompeteRankCompetitorPart(this));
	}
	
	@Override
	protected void appendAlexa(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendAlexa(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service).build(html, new AlexaCompetitorPart(this,resources));
	}
	
	// Accessors used by the competitor part classes
	static CompetitorsExternalDomainFactorsService getService(CompetitorsExternalDomainFactorsWidget widget) {
		return widget.service;
	}

	/**
	 * The htmlNAFor* accessors all return the same getHtmlNA text, and the format* accessors all
	 * call the same format method. Each part's na() and format() calls the one named for its
	 * factor.
	 */
	static String htmlNAForGooglePR(CompetitorsExternalDomainFactorsWidget widget) {
		return widget.getHtmlNA();
	}

	static String htmlNAForDA(CompetitorsExternalDomainFactorsWidget widget) {
		return widget.getHtmlNA();
	}

	static String formatDomainStrength(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String formatGooglePR(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String formatDA(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String htmlNAForYandexCY(CompetitorsExternalDomainFactorsWidget widget) {
		return widget.getHtmlNA();
	}

	static String formatYandexCY(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String htmlNAForCompeteTraffic(CompetitorsExternalDomainFactorsWidget widget) {
		return widget.getHtmlNA();
	}

	static String formatGooglePopularity(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String htmlNAForCompeteRank(CompetitorsExternalDomainFactorsWidget widget) {
		return widget.getHtmlNA();
	}

	static String formatCompeteTraffic(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String formatCompeteRank(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String formatAlexa(CompetitorsExternalDomainFactorsWidget widget, Number number) {
		return widget.format(number);
	}

	static String htmlNAForAlexa(CompetitorsExternalDomainFactorsWidget widget) {
		return widget.getHtmlNA();
	}
	

	/** A competitor's figure for a factor: formatted, or the factor's not-available text (nothing when it has none). */
	private abstract static class NumberCompetitorPart implements CompetitorsPartBuilder.CompetitorPart {
		/**
		 * Read by every subclass to reach the service and the accessors.
		 */
		final CompetitorsExternalDomainFactorsWidget widget;

		NumberCompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			this.widget = widget;
		}

		/**
		 * Returns null when the service has no figure, and append then writes na() instead of
		 * calling format.
		 */
		abstract Number value(ICompetitor competitor);

		abstract String format(Number value);

		/**
		 * Missing-value default: an empty cell. Domain strength and Google popularity keep this
		 * default; the other five number parts override it with the widget's not-available HTML.
		 */
		String na() {
			return "";
		}

		@Override
		public void append(StringBuilder html, ICompetitor competitor) {
			Number value = value(competitor);
			// format is only called with a non-null value, so subclasses never have to handle null
			// there.
			html.append("<div class=\"right-full-column\">\n").append(value == null ? na() : format(value)).append("\n</div>\n");
		}
	}

	/**
	 * A missing domain strength leaves the cell empty, because na() is not overridden.
	 */
	private static class DomainStrengthCompetitorPart extends NumberCompetitorPart {
		DomainStrengthCompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			super(widget);
		}

		@Override
		@SuppressWarnings("unchecked")
		Number value(ICompetitor competitor) {
			return getService(widget).getDomainStrength(competitor);
		}

		@Override
		String format(Number value) {
			return formatDomainStrength(widget, value);
		}
	}

	/**
	 * A missing Google PR shows the not-available HTML.
	 */
	private static class GooglePRCompetitorPart extends NumberCompetitorPart {
		GooglePRCompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			super(widget);
		}

		@Override
		@SuppressWarnings("unchecked")
		Number value(ICompetitor competitor) {
			return getService(widget).getGooglePR(competitor);
		}

		@Override
		String format(Number value) {
			return formatGooglePR(widget, value);
		}

		@Override
		String na() {
			return htmlNAForGooglePR(widget);
		}
	}

	/**
	 * A missing domain authority shows the not-available HTML.
	 */
	private static class DACompetitorPart extends NumberCompetitorPart {
		DACompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			super(widget);
		}

		@Override
		@SuppressWarnings("unchecked")
		Number value(ICompetitor competitor) {
			return getService(widget).getDomainAuthority(competitor);
		}

		@Override
		String format(Number value) {
			return formatDA(widget, value);
		}

		@Override
		String na() {
			return htmlNAForDA(widget);
		}
	}

	/**
	 * A missing Yandex CY shows the not-available HTML.
	 */
	private static class YandexCYCompetitorPart extends NumberCompetitorPart {
		YandexCYCompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			super(widget);
		}

		@Override
		@SuppressWarnings("unchecked")
		Number value(ICompetitor competitor) {
			return getService(widget).getYandexCY(competitor);
		}

		@Override
		String format(Number value) {
			return formatYandexCY(widget, value);
		}

		@Override
		String na() {
			return htmlNAForYandexCY(widget);
		}
	}

	/**
	 * A missing Google popularity leaves the cell empty, because na() is not overridden.
	 */
	private static class GooglePopularityCompetitorPart extends NumberCompetitorPart {
		GooglePopularityCompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			super(widget);
		}

		@Override
		@SuppressWarnings("unchecked")
		Number value(ICompetitor competitor) {
			return getService(widget).getGooglePopularity(competitor);
		}

		@Override
		String format(Number value) {
			return formatGooglePopularity(widget, value);
		}
	}

	/**
	 * A missing Compete traffic figure shows the not-available HTML.
	 */
	private static class CompeteTrafficCompetitorPart extends NumberCompetitorPart {
		CompeteTrafficCompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			super(widget);
		}

		@Override
		@SuppressWarnings("unchecked")
		Number value(ICompetitor competitor) {
			return getService(widget).getCompeteTraffic(competitor);
		}

		@Override
		String format(Number value) {
			return formatCompeteTraffic(widget, value);
		}

		@Override
		String na() {
			return htmlNAForCompeteTraffic(widget);
		}
	}

	/**
	 * A missing Compete rank shows the not-available HTML.
	 */
	private static class CompeteRankCompetitorPart extends NumberCompetitorPart {
		CompeteRankCompetitorPart(CompetitorsExternalDomainFactorsWidget widget) {
			super(widget);
		}

		@Override
		@SuppressWarnings("unchecked")
		Number value(ICompetitor competitor) {
			return getService(widget).getCompeteRank(competitor);
		}

		@Override
		String format(Number value) {
			return formatCompeteRank(widget, value);
		}

		@Override
		String na() {
			return htmlNAForCompeteRank(widget);
		}
	}

	/** A competitor's traffic rank: worldwide, and in its country with the country's flag. */
	private static class AlexaCompetitorPart implements CompetitorsPartBuilder.CompetitorPart {
		private final CompetitorsExternalDomainFactorsWidget widget;
		private final ResourceProvider resources;

		AlexaCompetitorPart(CompetitorsExternalDomainFactorsWidget widget, ResourceProvider resources) {
			this.widget = widget;
			this.resources = resources;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void append(StringBuilder html, ICompetitor competitor) {
			// In either rank, Integer.MAX_VALUE is treated as no rank and is never formatted.
			AlexaPopularityResult alexa = getService(widget).getAlexaPopularityResult(competitor);
			html.append("<div class=\"right-full-column\">\n");
			// A missing result or a global rank of Integer.MAX_VALUE writes only the not-available
			// HTML, even when a local rank exists.
			if (alexa == null || alexa.getGlobalRank() == Integer.MAX_VALUE) {
				html.append(htmlNAForAlexa(widget));
			} else {
				html.append(formatAlexa(widget, alexa.getGlobalRank()));
				// The local part needs both a real local rank and a country code. For example,
				// global 1200, local 85 and country "US" give formatted 1200, the
				// images/flags/us.png flag, formatted 85 and the country name in gray. If either
				// is missing, only the global rank is shown.
				if (alexa.getLocalRank() != Integer.MAX_VALUE && alexa.getCountryCode() != null) {
					html.append(" <img alt=\"\" src=\"").append(resources.getPath("images/flags/" + alexa.getCountryCode().toLowerCase() + ".png"))
							.append("\" width=\"16\" height=\"11\" class=\"mr-5\">").append(formatAlexa(widget, alexa.getLocalRank()))
							.append(" <span class=\"gray\">").append(Country.getName(alexa.getCountryCode().toLowerCase())).append("</span>");
				}
			}
			// The closing div is written on every path, so each call leaves one complete cell.
			html.append("\n</div>\n");
		}
	}
}
