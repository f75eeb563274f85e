package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.modules.report.service.CompetitorsIndexingInSearchEnginesWidgetService;

/** The pages of the project's and its competitors' sites each search engine indexed, as the indexing widget reads them. */
public interface CompetitorsIndexingInSearchEnginesService<C extends ICompetitor> extends CompetitorsIndexingInSearchEnginesWidgetService<C> {
}
