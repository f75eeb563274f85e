/*
 * Reuses the report factory unchanged except for where widget data comes from. getWidgetService is
 * overridden so the competitor factor widgets and the keyword widgets of the program's widget
 * classes draw from preview services, while visits still use the project's keyword service.
 * Widgets the base builds from its own service never call getWidgetService, so they show the
 * project's data here too: the summary, the keyword ranks table, moved up/down, the visibility
 * graph and the plain factor table. The keyword metrics widgets still return null for a project
 * with no search engines, because that check reads the project's service before any preview
 * service is asked.
 */
package com.calnobex.ranktracker.modules.report.factory;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.report.data.CompetitorIndexingInSearchEnginesWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsBacklinkFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsCatalogListingsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsDomainInfoWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksSummaryWidgetSettings;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.preview.CompetitorsBacklinkFactorsPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.CompetitorsCatalogListingPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.CompetitorsDomainInfoPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.CompetitorsExternalDomainFactorsPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.CompetitorsIndexingInSearchEnginePreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordMetricsByKeywordGroupWidgetPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordMetricsByLandingPagePreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordRanksCompetitorsWidgetPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordRanksSummaryWidgetPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordRanksWidgetPreviewService;

/**
 * Builds the widgets of a report template's preview: the keyword and competitor factor widgets of the program's widget
 * classes show the sample values of the preview services, the others those of the project's own report, with no table
 * filters.
 */
public class DomainWidgetPreviewFactory extends DomainWidgetFactory {

	/**
	 * Passes null as the filters mapper and hands every other argument through to the base
	 * constructor.
	 */
	public DomainWidgetPreviewFactory(RankTrackerProjectService projectService, Profile customerInformation,
									  Profile companyInformation, RankTrackerApplicationController applicationController) {
		super(null, projectService, customerInformation, companyInformation, applicationController);
	}

	/**
	 * Each competitor factor settings class and each keyword metrics class gets a new preview
	 * service per call. Visits defer to the base, which returns the project's keyword service.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected <S> S getWidgetService(IWidgetSettings settings) {
		if (settings instanceof CompetitorsDomainInfoWidgetSettings) {
			return (S) new CompetitorsDomainInfoPreviewService();
		}
		if (settings instanceof CompetitorsExternalDomainFactorsWidgetSettings) {
			return (S) new CompetitorsExternalDomainFactorsPreviewService();
		}
		if (settings instanceof CompetitorsBacklinkFactorsWidgetSettings) {
			return (S) new CompetitorsBacklinkFactorsPreviewService();
		}
		if (settings instanceof CompetitorsCatalogListingsWidgetSettings) {
			return (S) new CompetitorsCatalogListingPreviewService();
		}
		if (settings instanceof CompetitorIndexingInSearchEnginesWidgetSettings) {
			return (S) new CompetitorsIndexingInSearchEnginePreviewService();
		}
		if (settings instanceof VisitsProgressGraphWidgetSettings) {
			return super.getWidgetService(settings);
		}
		if (settings instanceof KeywordMetricsByKeywordGroupWidgetSettings) {
			return (S) new KeywordMetricsByKeywordGroupWidgetPreviewService();
		}
		if (settings instanceof KeywordMetricsByLandingPageWidgetSettings) {
			return (S) new KeywordMetricsByLandingPagePreviewService();
		}
		if (settings instanceof KeywordRanksCompetitorsWidgetSettings) {
			return (S) new KeywordRanksCompetitorsWidgetPreviewService();
		}
		// The remaining settings fall through here: summary settings get their own preview, and
		// all others, ranks by search engine included, get the keyword ranks preview.
		return (S) (settings instanceof KeywordRanksSummaryWidgetSettings ? new KeywordRanksSummaryWidgetPreviewService() : new KeywordRanksWidgetPreviewService());
	}
}
