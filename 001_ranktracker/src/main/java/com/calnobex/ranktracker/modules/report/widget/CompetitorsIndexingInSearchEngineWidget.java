/*
 * Renders the HTML of an indexing-in-search-engines report widget in which each factor row shows
 * the site's indexed page count and a bar, followed by competitor cells. appendFactor writes the
 * whole row itself and then hands a CompetitorsPartBuilder, built from the same settings and
 * service, a callback that writes one competitor's cell. Page counts and bar percentages come from
 * the service, and a null count writes the no-data markup.
 */
package com.calnobex.ranktracker.modules.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.IndexingInSearchEngineWidget;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.modules.report.service.CompetitorsIndexingInSearchEnginesWidgetService;
import com.calnobex.ranktracker.report.data.CompetitorIndexingInSearchEnginesWidgetSettings;

import java.util.List;

public class CompetitorsIndexingInSearchEngineWidget extends IndexingInSearchEngineWidget<CompetitorIndexingInSearchEnginesWidgetSettings> {

	/**
	 * This is kept with its concrete type, alongside the parent's reference, to reach the
	 * competitor overload getIndexedPages(factor, competitor).
	 */
	private CompetitorsIndexingInSearchEnginesWidgetService service;

	public CompetitorsIndexingInSearchEngineWidget(ReportWidgetLocalizer localizer, CompetitorsIndexingInSearchEnginesWidgetService service) {
		super(localizer, service);
		this.service = service;
	}

	/**
	 * The parent implementation is not called, so this method writes the full block: icon and
	 * localized label on the left, then the site's count and bar on the right. The label key
	 * embeds the factor type, as in widget.indexingInSearchEngineWidget.<type>.text.
	 */
	@Override
	protected void appendFactor(StringBuilder sb, CompetitorIndexingInSearchEnginesWidgetSettings settings,
								SearchEngineFactorType<Long> factor, List<SearchEngineFactorType<Long>> selectedFactors,
								ResourceProvider resourceProvider, boolean last) {
		sb.append("<div class=\"widget-body flex-box\">\n");
		sb.append("<div class=\"left-column\">\n");
		sb.append("<div class=\"valign-items\">\n");
		sb.append("<img class=\"mr-5\" alt=\"\" src=\"").append(resourceProvider.getPath("images/se/" + factor.getSVGIconFileName())).append("\">\n");
		sb.append(getLocalizer().getCommonString("widget.indexingInSearchEngineWidget." + factor.getType() + ".text"));
		sb.append("</div>\n");
		sb.append("</div>\n");
		sb.append("<div class=\"right-full-column\">\n");
		Long pages = service.getIndexedPages(factor);
		if (pages != null) {
			sb.append("<div>\n");
			sb.append(format(pages)).append(" <span class=\"gray\">")
					.append(getLocalizer().getCommonString("widget.indexingInSearchEngineWidget.pages.text"))
					.append("</span>\n");
			sb.append("</div>\n");
			sb.append("<div class=\"line-wrapper-m\">\n");
			// The percentage is computed by the service from the page count, the selected factors
			// and the show-competitors setting.
			double percent = service.getIndexedPercent(pages, selectedFactors, settings.isShowCompetitors());
			sb.append("<div style=\"width: ").append(formatLinePercent(percent)).append("%;\" class=\"line-progress\"></div>\n");
			sb.append("</div>\n");
		} else {
			sb.append(getHtmlNoData());
		}
		sb.append("</div>\n");
		sb.append("<div class=\"clear\"></div>\n");
		sb.append("</div>\n");

		// Competitor cells pass the same factor, selected factors and setting to the service, and
		// draw their bars in the smaller line-wrapper-s.
		CompetitorsPartBuilder competitorsPartBuilder = new CompetitorsPartBuilder(settings, service);
		competitorsPartBuilder.build(sb, (competitorSb, competitor) -> {
			competitorSb.append("<div class=\"right-full-column\">\n");
			Long competitorPages = service.getIndexedPages(factor, competitor);
			if (competitorPages != null) {
				competitorSb.append("<div>\n");
				competitorSb.append(format(competitorPages)).append(" <span class=\"gray\">")
						.append(getLocalizer().getCommonString("widget.indexingInSearchEngineWidget.pages.text"))
						.append("</span>\n");
				competitorSb.append("</div>\n");
				competitorSb.append("<div class=\"line-wrapper-s\">\n");
				double competitorPercent = service.getIndexedPercent(competitorPages, selectedFactors, settings.isShowCompetitors());
				competitorSb.append("<div style=\"width: ").append(competitorPercent).append("%;\" class=\"line-progress\"></div>\n");
				competitorSb.append("</div>\n");
			} else {
				competitorSb.append(getHtmlNoData());
			}
			competitorSb.append("</div>\n");
		});
	}
}
