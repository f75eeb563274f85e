package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.DomainInfoWidget;
import com.calnobex.ranktracker.report.data.CompetitorsDomainInfoWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsDomainInfoService;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

public class CompetitorsDomainInfoWidget extends DomainInfoWidget<CompetitorsDomainInfoWidgetSettings> {
	private CompetitorsDomainInfoService service;

	public CompetitorsDomainInfoWidget(ReportWidgetLocalizer reportLocalizer, CompetitorsDomainInfoService service) {
		super(reportLocalizer, service);
		this.service = service;
	}

	@Override
	protected void appendCountry(StringBuilder html, CompetitorsDomainInfoWidgetSettings widgetSettings, ResourceProvider resources) {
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

	static String htmlNA(CompetitorsDomainInfoWidget widget) {
		return widget.getHtmlNA();
	}
}
