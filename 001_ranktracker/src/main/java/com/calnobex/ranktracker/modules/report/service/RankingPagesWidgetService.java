/*
 * Declares the ranking pages widget's queries: the pages, cut to a limit when asked, and each
 * page's visits and keywords.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.modules.report.service.to.IKeywordInfo;

import java.util.Collection;
import java.util.List;

/** The data of the ranking pages widget. */
public interface RankingPagesWidgetService {
	Collection<UnicodeURL> getPages(boolean useLimit, int limit);

	Integer getVisits(UnicodeURL url);

	List<IKeywordInfo> getKeywords(UnicodeURL url);
}
