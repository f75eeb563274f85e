package com.calnobex.commons.application.modules.io.searchengine.data;

/** Stand-in for the maker's framework: a keyword's Search Console metrics (-2 = not checked). */
public interface ISearchConsoleMetrics {
	int getClicks();

	int getImpressions();

	double getCTR();

	double getAvgRank();
}
