package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ExternalDomainFactorsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.ExternalDomainFactorsWidgetSettings;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

import java.util.List;

/** Stand-in for the maker's framework: the project site's domain factors the settings choose, one row each. */
public class ExternalDomainFactorsWidget<S extends ExternalDomainFactorsWidgetSettings> extends FactorListWidget<S> {
	private final ExternalDomainFactorsWidgetService service;

	public ExternalDomainFactorsWidget(ReportWidgetLocalizer localizer, ExternalDomainFactorsWidgetService service) {
		super(localizer);
		this.service = service;
	}

	@Override
	protected void appendContent(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		List<SearchEngineFactorType<?>> shown = settings.getFactors();
		if (shown.contains(SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK))
			appendBlexDomainRank(sb, settings, resourceProvider);
		if (shown.contains(ExternalDomainFactorsWidgetSettings.DOMAIN_STRENGTH))
			appendDomainStrength(sb, settings, resourceProvider);
		if (shown.contains(SearchEngineFactorsListImpl.MOZ_AUTHORITY_FACTOR_TYPE))
			appendDA(sb, settings, resourceProvider);
		if (shown.contains(ExternalDomainFactorsWidgetSettings.YANDEX_CY))
			appendYandexCY(sb, settings, resourceProvider);
		if (shown.contains(ExternalDomainFactorsWidgetSettings.ALEXA))
			appendAlexa(sb, settings, resourceProvider);
		if (shown.contains(SearchEngineFactorsListImpl.DOMAIN_GOOGLE_PR))
			appendGooglePR(sb, settings, resourceProvider);
		if (shown.contains(ExternalDomainFactorsWidgetSettings.GOOGLE_POPULARITY))
			appendGooglePopularity(sb, settings, resourceProvider);
		if (shown.contains(ExternalDomainFactorsWidgetSettings.COMPETE_TRAFFIC))
			appendCompeteTraffic(sb, settings, resourceProvider);
		if (shown.contains(ExternalDomainFactorsWidgetSettings.COMPETE_RANK))
			appendCompeteRank(sb, settings, resourceProvider);
	}

	private void appendFactor(StringBuilder sb, String factor, Number value, String text) {
		appendRow(sb, getLocalizer().getCommonString("widget.externalDomainFactors." + factor + ".text"), value == null ? getHtmlNoData() : text);
	}

	protected void appendBlexDomainRank(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Integer rank = service.getBlexDomainRank();
		appendFactor(sb, "blexDomainRank", rank, rank == null || rank < 0 ? getHtmlNA() : format(rank));
	}

	protected void appendDomainStrength(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Double strength = service.getDomainStrength();
		appendFactor(sb, "domainStrength", strength, strength == null || strength < 0 ? getHtmlNA() : getFormatter().format(strength, 2)
				+ "<div class=\"line-wrapper-m\"><div style=\"width: " + service.getDomainStrengthPercent(strength) + "%;\" class=\"line-progress\"></div></div>");
	}

	protected void appendDA(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Double authority = service.getDomainAuthority();
		appendFactor(sb, "domainAuthority", authority, authority == null ? "" : format(Math.round(authority))
				+ "<div class=\"line-wrapper-m\"><div style=\"width: " + service.getDomainAuthorityPercent(authority) + "%;\" class=\"line-progress\"></div></div>");
	}

	protected void appendYandexCY(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Integer cy = service.getYandexCY();
		appendFactor(sb, "yandexCY", cy, cy == null ? "" : format(cy));
	}

	protected void appendAlexa(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		AlexaPopularityResult alexa = service.getAlexaPopularityResult();
		appendFactor(sb, "alexa", alexa == null ? null : alexa.getGlobalRank(), alexa == null || alexa.getGlobalRank() == Integer.MAX_VALUE ? getHtmlNA() : format(alexa.getGlobalRank()));
	}

	protected void appendGooglePR(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Integer pr = service.getGooglePR();
		appendFactor(sb, "googlePR", pr, pr == null || pr < 0 ? getHtmlNA() : format(pr));
	}

	protected void appendGooglePopularity(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Long popularity = service.getGooglePopularity();
		appendFactor(sb, "googlePopularity", popularity, popularity == null ? "" : format(popularity));
	}

	protected void appendCompeteTraffic(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Long traffic = service.getCompeteTraffic();
		appendFactor(sb, "competeTraffic", traffic, traffic == null || traffic < 0 ? getHtmlNA() : format(traffic));
	}

	protected void appendCompeteRank(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Long rank = service.getCompeteRank();
		appendFactor(sb, "competeRank", rank, rank == null || rank < 0 ? getHtmlNA() : format(rank));
	}
}
