/*
 * Configures the inlink-rank controller for domains, pairing DOMAIN_INLINK_RANK with SerpData's
 * domain inlink rank.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.ranktracker.data.SerpData;

public class DomainInLinkRankCorrelationPanelController extends InLinkRankCorrelationPanelController {

	public DomainInLinkRankCorrelationPanelController() {
		super(CorrelationType.DOMAIN_INLINK_RANK, SerpData::getDomainInLinkRank);
	}

}
