/*
 * Renders the HTML of an external domain factors report widget that adds a competitor section
 * under each factor. Each overridden append method first lets the parent write the site's own
 * block. It then passes a callback to a CompetitorsPartBuilder made from the same settings and
 * service. The callback receives a builder and a competitor and writes that competitor's cell from
 * values the service returns, and a null value writes the no-data markup.
 */
package com.calnobex.ranktracker.modules.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.ExternalDomainFactorsWidget;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.ranktracker.modules.report.service.CompetitorsExternalDomainFactorsWidgetService;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;

public class CompetitorsExternalDomainFactorsWidget extends ExternalDomainFactorsWidget<CompetitorsExternalDomainFactorsWidgetSettings> {
	
	/**
	 * This is the same object passed to the parent constructor, kept here with its concrete type
	 * so competitor-specific getters such as getBlexDomainRank(competitor) can be called.
	 */
	private CompetitorsExternalDomainFactorsWidgetService service;

	public CompetitorsExternalDomainFactorsWidget(ReportWidgetLocalizer widgetLocalizer, CompetitorsExternalDomainFactorsWidgetService service) {
		super(widgetLocalizer, service);
		this.service = service;
	}

	/**
	 * A null rank and -1 both write no-data, while -2 prints the N/A markup instead of a number.
	 * Any other rank is both the shown number and the bar width in percent, so 45 gives a 45% bar.
	 * A rank of 0 is shown as 0 but drawn as a 30% bar.
	 */
	@Override
	protected void appendBlexDomainRank(StringBuilder sb, CompetitorsExternalDomainFactorsWidgetSettings settings, ResourceProvider resourceProvider) {
		super.appendBlexDomainRank(sb, settings, resourceProvider);

		CompetitorsPartBuilder competitorsPartBuilder = new CompetitorsPartBuilder(settings, service);
		competitorsPartBuilder.build(sb, (competitorSb, competitor) -> {
			competitorSb.append("<div class=\"right-full-column\">\n");
			Integer rank = service.getBlexDomainRank(competitor);
			if (rank != null && rank != -1) {
				competitorSb.append("<div class=\"align-left\">\n");
				competitorSb.append(rank != -2 ? getFormatter().format(rank) : getHtmlNA());
				competitorSb.append("</div>\n");
				competitorSb.append("<div class=\"line-wrapper-s").append("\">\n");
				competitorSb.append("<div style=\"width: ").append(rank == 0 ? 30 : rank).append("%;\" class=\"line-progress\"></div>\n");
				competitorSb.append("</div>\n");
			} else {
				competitorSb.append(getHtmlNoData());
			}
			competitorSb.append("</div>\n");
		});
	}

	/**
	 * A null value writes no-data. A strength of -1 prints N/A instead of the two-decimal number,
	 * but the bar is still drawn, with its width taken from service.getDomainStrengthPercent for
	 * that same value.
	 */
	@Override
	protected void appendDomainStrength(StringBuilder sb, CompetitorsExternalDomainFactorsWidgetSettings settings, ResourceProvider resourceProvider) {
		super.appendDomainStrength(sb, settings, resourceProvider);

		CompetitorsPartBuilder competitorsPartBuilder = new CompetitorsPartBuilder(settings, service);
		competitorsPartBuilder.build(sb, (competitorSb, competitor) -> {
			competitorSb.append("<div class=\"right-full-column\">\n");
			Double domainStrength = service.getDomainStrength(competitor);
			if (domainStrength != null) {
				competitorSb.append("<div class=\"align-left\">\n");
				competitorSb.append(domainStrength != -1 ? getFormatter().format(domainStrength, 2) : getHtmlNA());
				competitorSb.append("</div>\n");
				competitorSb.append("<div class=\"line-wrapper-s").append("\">\n");
				competitorSb.append("<div style=\"width: ").append(service.getDomainStrengthPercent(domainStrength)).append("%;\" class=\"line-progress\"></div>\n");
				competitorSb.append("</div>\n");
			} else {
				competitorSb.append(getHtmlNoData());
			}
			competitorSb.append("</div>\n");
		});
	}

	/**
	 * The shown value is rounded to the nearest whole number first, so 37.6 appears as 38. The bar
	 * width is computed by the service from the unrounded value.
	 */
	@Override
	protected void appendDA(StringBuilder sb, CompetitorsExternalDomainFactorsWidgetSettings settings, ResourceProvider resourceProvider) {
		super.appendDA(sb, settings, resourceProvider);

		CompetitorsPartBuilder competitorsPartBuilder = new CompetitorsPartBuilder(settings, service);
		competitorsPartBuilder.build(sb, (competitorSb, competitor) -> {
			competitorSb.append("<div class=\"right-full-column align-left\">\n");
			Double domainAuthority = service.getDomainAuthority(competitor);
			if (domainAuthority != null) {
				competitorSb.append("<div class=\"align-left\">\n");
				competitorSb.append(format(Math.round(domainAuthority)));
				competitorSb.append("</div>\n");
				competitorSb.append("<div class=\"line-wrapper-s\">\n");
				competitorSb.append("<div style=\"width: ").append(service.getDomainAuthorityPercent(domainAuthority)).append("%;\" class=\"line-progress\"></div>\n");
				competitorSb.append("</div>\n");
			} else {
				competitorSb.append(getHtmlNoData());
			}
			competitorSb.append("</div>\n");
		});
	}

	/**
	 * The Yandex value is shown as a plain formatted number with no bar, and null writes no-data.
	 */
	@Override
	protected void appendYandexCY(StringBuilder sb, CompetitorsExternalDomainFactorsWidgetSettings settings, ResourceProvider resourceProvider) {
		super.appendYandexCY(sb, settings, resourceProvider);

		CompetitorsPartBuilder competitorsPartBuilder = new CompetitorsPartBuilder(settings, service);
		competitorsPartBuilder.build(sb, (competitorSb, competitor) -> {
			competitorSb.append("<div class=\"right-full-column align-left\">\n");
			Integer yandexCY = service.getYandexCY(competitor);
			if (yandexCY != null) {
				competitorSb.append(format(yandexCY)).append("\n");
			} else {
				competitorSb.append(getHtmlNoData());
			}
			competitorSb.append("</div>\n");
		});
	}

	/**
	 * Integer.MAX_VALUE marks an absent rank. With both ranks present, the cell shows the labelled
	 * global rank, then a flag, the local rank and the country name. With only the global rank it
	 * shows that number alone. If the global rank is absent it shows N/A, even when a local rank
	 * exists, and a null result writes no-data.
	 */
	@Override
	protected void appendAlexa(StringBuilder sb, CompetitorsExternalDomainFactorsWidgetSettings settings, ResourceProvider resourceProvider) {
		super.appendAlexa(sb, settings, resourceProvider);

		CompetitorsPartBuilder competitorsPartBuilder = new CompetitorsPartBuilder(settings, service);
		competitorsPartBuilder.build(sb, (competitorSb, competitor) -> {
			competitorSb.append("<div class=\"right-full-column align-left\">\n");
			AlexaPopularityResult alexaPopularityResult = service.getAlexaPopularityResult(competitor);
			if (alexaPopularityResult != null) {
				int globalRank = alexaPopularityResult.getGlobalRank();
				int localRank = alexaPopularityResult.getLocalRank();
				if (globalRank != Integer.MAX_VALUE && localRank != Integer.MAX_VALUE) {
					competitorSb.append("<div class=\"float-left mr-20\">\n");
					competitorSb.append(format(globalRank)).append(" <span class=\"gray\">")
							.append(getLocalizer().getCommonString("widget.externalDomainFactors.alexaGlobalRank.text"))
							.append("</span>\n");
					competitorSb.append("</div>\n");

					competitorSb.append("<div class=\"float-left valign-items\">\n");
					// The flag path is built from the lower-cased country code, so "US" loads
					// images/flags/us.png. The same lower-cased code looks up the Country whose
					// name is printed after the local rank.
					competitorSb.append("<img alt=\"\" src=\"").append(resourceProvider
							.getPath("images/flags/" + alexaPopularityResult.getCountryCode()
									.toLowerCase() + ".png")).append("\" width=\"16\" height=\"11\" class=\"mr-5\">\n");
					competitorSb.append("<span>").append(format(localRank)).append("</span>\n");
					Country country = Country.getCountry(alexaPopularityResult.getCountryCode().toLowerCase());
					competitorSb.append("<span class=\"gray\">")
							.append(getLocalizer().getCommonString("widget.externalDomainFactors.alexaRankIn.text"))
							.append(" ").append(country.getName()).append("</span>\n");
					competitorSb.append("</div>\n");
				} else if (globalRank != Integer.MAX_VALUE) {
					competitorSb.append(format(globalRank));
				} else {
					competitorSb.append(getHtmlNA()).append("\n");
				}
			} else {
				competitorSb.append(getHtmlNoData());
			}
			competitorSb.append("</div>\n");
		});
	}
}
