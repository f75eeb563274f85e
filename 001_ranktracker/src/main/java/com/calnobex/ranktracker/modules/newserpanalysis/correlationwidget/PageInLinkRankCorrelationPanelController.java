/*
 * Configures the inlink-rank controller for pages, pairing PAGE_INLINK_RANK with SerpData's page
 * inlink rank.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.ranktracker.data.SerpData;

public class PageInLinkRankCorrelationPanelController extends InLinkRankCorrelationPanelController {

	public PageInLinkRankCorrelationPanelController() {
		super(CorrelationType.PAGE_INLINK_RANK, SerpData::getPageInLinkRank);
	}

}
