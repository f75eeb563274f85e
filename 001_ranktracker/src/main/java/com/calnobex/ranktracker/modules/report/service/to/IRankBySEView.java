package com.calnobex.ranktracker.modules.report.service.to;

/** A keyword's row of a search engine's rank table. */
public interface IRankBySEView {
	IKeywordInfo getKeyword();

	RankDifference getRank();
}
