package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.ExternalDomainFactorsWidget;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsExternalDomainFactorsService;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

public class CompetitorsExternalDomainFactorsWidget extends ExternalDomainFactorsWidget<CompetitorsExternalDomainFactorsWidgetSettings> {
	private CompetitorsExternalDomainFactorsService service;

	public CompetitorsExternalDomainFactorsWidget(ReportWidgetLocalizer reportLocalizer, CompetitorsExternalDomainFactorsService service) {
		super(reportLocalizer, service);
		this.service = service;
	}
	
	@Override
	protected void appendDomainStrength(StringBuilder html, CompetitorsExternalDomainFactorsWidgetSettings widgetSettings, ResourceProvider resources) {
		super.appendDomainStrength(html, widgetSettings, resources);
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
	
}
