package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.ranktracker.report.data.widget.data.VisitsWidgetService;

/** The data of the sessions widget: the site's visits, as the visits graph widget reads them. */
public interface SessionsWidgetService extends VisitsWidgetService {
}
