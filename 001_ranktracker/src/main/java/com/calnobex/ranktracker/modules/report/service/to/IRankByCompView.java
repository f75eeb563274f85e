package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.ranktracker.data.api.ICompetitor;

/** A keyword's row of the project-against-competitors rank table. */
public interface IRankByCompView {
	IKeywordInfo getKeyword();

	RankDifference getRank(ICompetitor competitor);
}
