package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.ranktracker.modules.report.service.to.KeywordsByLandingView;

import java.util.List;

/** The data of the keyword metrics by landing page widget. */
public interface KeywordMetricsByLandingPageWidgetService {
	List<KeywordsByLandingView> getLandingPagesViews(WidgetTableViewContext contentContext);
}
