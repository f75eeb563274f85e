package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.KeywordRanksSummaryWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksSummaryWidgetService;

public class KeywordRanksSummaryWidget extends RankTrackerWidget<KeywordRanksSummaryWidgetSettings> {

	private KeywordRanksSummaryWidgetService service;
	
	public KeywordRanksSummaryWidget(ReportWidgetLocalizer reportWidgetLocalizer, KeywordRanksSummaryWidgetService<? extends ICompetitor> service) {
		super(reportWidgetLocalizer, service);
		this.service = service;
	}

	@Override
	protected void appendContent(StringBuilder builder, KeywordRanksSummaryWidgetSettings settings,
			ResourceProvider resourceProvider) {
		KeywordRanksSummaryTable table = new KeywordRanksSummaryTable(this, resourceProvider, null);
		table.setInnerRowRenderer(new SummaryInnerRowRenderer(this, settings, resourceProvider));
		table.applyView(settings.getVisibleColumns(), settings.getSortingColumn(), settings.isSortingAsc());
		table.setData(service.getSearchEngines());
		builder.append(table.generateHTML(new ResponsiveHTMLTableVisitor()));
	}

	static KeywordRanksSummaryWidgetService getService(KeywordRanksSummaryWidget widget) {
		return widget.service;
	}
}
