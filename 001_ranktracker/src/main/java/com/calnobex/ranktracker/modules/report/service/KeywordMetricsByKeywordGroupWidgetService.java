package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.ranktracker.modules.report.service.to.KeywordsByGroupView;

import java.util.List;

/** The data of the keyword metrics by group widget. */
public interface KeywordMetricsByKeywordGroupWidgetService {
	List<KeywordsByGroupView> getKeywordGroupViews(WidgetTableViewContext contentContext);
}
