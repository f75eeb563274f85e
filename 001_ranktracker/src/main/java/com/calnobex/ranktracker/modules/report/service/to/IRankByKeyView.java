package com.calnobex.ranktracker.modules.report.service.to;

/** One rank of a keyword on a search engine (the main or an additional position). */
public interface IRankByKeyView {
	RankDifference getRank();
}
