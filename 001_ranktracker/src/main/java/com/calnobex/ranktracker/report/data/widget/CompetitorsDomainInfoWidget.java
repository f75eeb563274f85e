/*
 * Adds the competitors' values to the base domain info widget, after the country, IP and
 * registration-date rows. Each override lets the base class write the site's own row first. It
 * then gives a CompetitorsPartBuilder, built from the settings and service, a part whose append
 * writes one competitor's cell. The country and IP parts both read the competitor's IP from the
 * service, and the age part reads a Date. Each part falls back to the widget's not-available HTML
 * from getHtmlNA when its value is missing.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.DomainInfoWidget;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorsDomainInfoWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsDomainInfoService;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

import java.text.DateFormat;
import java.util.Date;

public class CompetitorsDomainInfoWidget extends DomainInfoWidget<CompetitorsDomainInfoWidgetSettings> {
	/**
	 * Also passed to super; kept here typed as the competitors service so getIP and getAge can be
	 * called.
	 */
	private CompetitorsDomainInfoService service;

	public CompetitorsDomainInfoWidget(ReportWidgetLocalizer reportLocalizer, CompetitorsDomainInfoService service) {
		super(reportLocalizer, service);
		this.service = service;
	}

	@Override
	protected void appendCountry(StringBuilder html, CompetitorsDomainInfoWidgetSettings widgetSettings, ResourceProvider resources) {
		// The base row comes first, and the competitor cells are appended right after it; the IP
		// and age overrides below keep the same order.
		super.appendCountry(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service, true).build(html, new CountryCompetitorPart(this,resources));
	}

	@Override
	protected void appendIP(StringBuilder html, CompetitorsDomainInfoWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendIP(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service, true).build(html, new IPCompetitorPart(this));
	}

	@Override
	protected void appendAge(StringBuilder html, CompetitorsDomainInfoWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendAge(html, widgetSettings, resources);
		new CompetitorsPartBuilder(widgetSettings, service, true).build(html, new AgeCompetitorPart(this));
	}

	// Accessors used by the competitor part classes
	static CompetitorsDomainInfoService getService(CompetitorsDomainInfoWidget widget) {
		return widget.service;
	}

	/**
	 * All three parts use this for a missing value, reaching the instance method getHtmlNA from
	 * their static context.
	 */
	static String htmlNA(CompetitorsDomainInfoWidget widget) {
		return widget.getHtmlNA();
	}

	/** A competitor's country: its flag and name. */
	private static class CountryCompetitorPart implements CompetitorsPartBuilder.CompetitorPart {
		private final CompetitorsDomainInfoWidget widget;
		private final ResourceProvider resources;

		CountryCompetitorPart(CompetitorsDomainInfoWidget widget, ResourceProvider resources) {
			this.widget = widget;
			this.resources = resources;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void append(StringBuilder html, ICompetitor competitor) {
			// Both the IP and its country code must be present. The code is lowercased for both
			// the flag file name and Country.getName, so "DE" becomes images/flags/de.png.
			IP ip = getService(widget).getIP(competitor);
			html.append("<div class=\"right-full-column\">\n").append(ip == null || ip.countryCode() == null ? htmlNA(widget) : "<img alt=\"\" src=\""
					+ resources.getPath("images/flags/" + ip.countryCode().toLowerCase() + ".png") + "\" width=\"16\" height=\"11\" class=\"mr-5\">"
					+ Country.getName(ip.countryCode().toLowerCase())).append("\n</div>\n");
		}
	}

	/** A competitor's IP address. */
	private static class IPCompetitorPart implements CompetitorsPartBuilder.CompetitorPart {
		private final CompetitorsDomainInfoWidget widget;

		IPCompetitorPart(CompetitorsDomainInfoWidget widget) {
			this.widget = widget;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void append(StringBuilder html, ICompetitor competitor) {
			IP ip = getService(widget).getIP(competitor);
			// A missing IP writes the not-available HTML; otherwise the address string is written
			// as it is.
			html.append("<div class=\"right-full-column\">\n").append(ip == null ? htmlNA(widget) : ip.address()).append("\n</div>\n");
		}
	}

	/** When a competitor's domain was registered. */
	private static class AgeCompetitorPart implements CompetitorsPartBuilder.CompetitorPart {
		private final CompetitorsDomainInfoWidget widget;

		AgeCompetitorPart(CompetitorsDomainInfoWidget widget) {
			this.widget = widget;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void append(StringBuilder html, ICompetitor competitor) {
			Date age = getService(widget).getAge(competitor);
			// getDateInstance() uses the default style and locale. A new format is made on each
			// call, so no DateFormat instance, which is not thread-safe, is shared.
			html.append("<div class=\"right-full-column\">\n").append(age == null ? htmlNA(widget) : DateFormat.getDateInstance().format(age)).append("\n</div>\n");
		}
	}
}
