package com.calnobex.ranktracker.modules.report.factory;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksSummaryWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordMetricsByKeywordGroupWidgetPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordMetricsByLandingPagePreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordRanksCompetitorsWidgetPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordRanksSummaryWidgetPreviewService;
import com.calnobex.ranktracker.report.data.widget.data.preview.KeywordRanksWidgetPreviewService;

/**
 * Builds the widgets of a report template's preview: the keyword widgets of the program's widget classes show the
 * sample rows of the preview services, the others those of the project's own report, with no table filters.
 */
public class DomainWidgetPreviewFactory extends DomainWidgetFactory {

	public DomainWidgetPreviewFactory(RankTrackerProjectService projectService, Profile customerInformation,
									  Profile companyInformation, RankTrackerApplicationController applicationController) {
		super(null, projectService, customerInformation, companyInformation, applicationController);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected <S> S getWidgetService(IWidgetSettings settings) {
		if (settings instanceof KeywordMetricsByKeywordGroupWidgetSettings) {
			return (S) new KeywordMetricsByKeywordGroupWidgetPreviewService();
		}
		if (settings instanceof KeywordMetricsByLandingPageWidgetSettings) {
			return (S) new KeywordMetricsByLandingPagePreviewService();
		}
		if (settings instanceof KeywordRanksCompetitorsWidgetSettings) {
			return (S) new KeywordRanksCompetitorsWidgetPreviewService();
		}
		return (S) (settings instanceof KeywordRanksSummaryWidgetSettings ? new KeywordRanksSummaryWidgetPreviewService() : new KeywordRanksWidgetPreviewService());
	}
}
