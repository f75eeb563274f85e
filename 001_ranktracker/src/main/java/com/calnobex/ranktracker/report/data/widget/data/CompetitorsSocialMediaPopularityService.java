package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.data.ICompetitor;

import java.util.List;

/** The social signals of the competitors' sites on each network, with their share of the checked networks' signals. */
public interface CompetitorsSocialMediaPopularityService<C extends ICompetitor> {
	List<C> getCompetitors();

	ValuePercent getSocialSignalsValuePercent(SearchEngineFactorType<? extends Number> factor, C competitor, List<SearchEngineFactorType<? extends Number>> checkedFactors);
}
