/*
 * Joins the common domain info widget service with the competitors service of
 * CompetitorsPartBuilder and adds, per competitor, the site's IP, age and load time. The age comes
 * back as a Date, not as a span of time, so any length of time must be derived from that date.
 */
package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.widget.service.DomainInfoWidgetService;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

import java.util.Date;

/** The domain information of the project's and competitors' sites (null = not checked). */
public interface CompetitorsDomainInfoService<C extends ICompetitor> extends DomainInfoWidgetService, CompetitorsPartBuilder.CompetitorsService<C> {
	IP getIP(C competitor);

	Date getAge(C competitor);

	SiteLoadTime getLoadTime(C competitor);
}
