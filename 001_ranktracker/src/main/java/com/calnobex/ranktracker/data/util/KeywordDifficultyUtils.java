package com.calnobex.ranktracker.data.util;

/** The difficulty score (0-100) of one result page, from its link ranks and referring domains. */
public class KeywordDifficultyUtils {
	public static Double calculatePageDifficultyScore(PageDifficultyDataImpl page) {
		double sum = 0;
		int count = 0;
		for (Integer rank : new Integer[] {page.getPagePR(), page.getDomainPR()}) {
			if (rank != null && rank >= 0) {
				sum += Math.min(100, rank);
				count++;
			}
		}
		for (Integer sites : new Integer[] {page.getPageReferencesSites(), page.getDomainReferencesSites()}) {
			if (sites != null && sites >= 0) {
				sum += Math.min(100, 20 * Math.log10(1 + sites));
				count++;
			}
		}
		return count == 0 ? null : sum / count;
	}
}
