package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.IndexingInSearchEnginesWidgetService;
import com.calnobex.commons.application.modules.widget.settings.IndexingInSearchEnginesWidgetSettings;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: the pages of the project's site each chosen search engine indexed, one row each with a bar. */
public class IndexingInSearchEngineWidget<S extends IndexingInSearchEnginesWidgetSettings> extends FactorListWidget<S> {
	private final IndexingInSearchEnginesWidgetService service;

	public IndexingInSearchEngineWidget(ReportWidgetLocalizer localizer, IndexingInSearchEnginesWidgetService service) {
		super(localizer);
		this.service = service;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void appendContent(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		List<SearchEngineFactorType<Long>> factors = new ArrayList<>();
		settings.getFactors().forEach(factor -> factors.add((SearchEngineFactorType<Long>) factor));
		for (int i = 0; i < factors.size(); i++) {
			appendFactor(sb, settings, factors.get(i), factors, resourceProvider, i == factors.size() - 1);
		}
	}

	protected void appendFactor(StringBuilder sb, S settings, SearchEngineFactorType<Long> factor, List<SearchEngineFactorType<Long>> selectedFactors,
								ResourceProvider resourceProvider, boolean last) {
		Long pages = service.getIndexedPages(factor);
		appendRow(sb, getLocalizer().getCommonString("widget.indexingInSearchEngineWidget." + factor.getType() + ".text"), pages == null ? getHtmlNoData()
				: format(pages) + "<div class=\"line-wrapper-m\"><div style=\"width: " + formatLinePercent(service.getIndexedPercent(pages, selectedFactors)) + "%;\" class=\"line-progress\"></div></div>");
	}
}
