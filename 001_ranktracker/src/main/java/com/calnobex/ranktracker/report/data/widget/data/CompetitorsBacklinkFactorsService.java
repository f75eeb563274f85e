/*
 * Joins the common backlink widget service with the competitors service of CompetitorsPartBuilder
 * and adds five backlink getters keyed by competitor; counts come as Long and the dofollow share
 * as Double.
 */
package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.widget.service.BacklinkFactorsWidgetService;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

/** The backlink figures of the project's and competitors' sites (null = not checked). */
public interface CompetitorsBacklinkFactorsService<C extends ICompetitor> extends BacklinkFactorsWidgetService, CompetitorsPartBuilder.CompetitorsService<C> {
	Long getBacklinks(C competitor);

	Double getDofollowBacklinksPercent(C competitor);

	Long getBacklinkDomains(C competitor);

	Long getIPs(C competitor);

	Long getCBlocks(C competitor);
}
