package com.calnobex.ranktracker.data;

/** What a scan of new keywords is to report: the checks, and how many were sorted into groups. */
public class CategorizeKeywordsScanInfo extends KeywordsScanInfo {
	private int categorized;
	private int notCategorized;

	public void setCategorized(int categorized) {
		this.categorized = categorized;
	}

	public void setNotCategorized(int notCategorized) {
		this.notCategorized = notCategorized;
	}
}
