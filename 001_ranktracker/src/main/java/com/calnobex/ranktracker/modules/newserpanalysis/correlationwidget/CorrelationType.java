package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

/** The metrics of the analysed pages a correlation chart can set against their positions. */
public enum CorrelationType {
	DIFFICULTY_SCORE("difficultyScore"), PAGE_INLINK_RANK("pageInLinkRank"), DOMAIN_INLINK_RANK("domainInLinkRank"),
	BACKLINKS_TO_PAGE("backlinksToPage"), BACKLINKS_TO_DOMAIN("backlinksToDomain"), KEYWORDS("keywords"), ORGANIC_TRAFFIC("organicTraffic"),
	PERFORMANCE_SCORE("performanceScore");

	private final String key;

	CorrelationType(String key) {
		this.key = key;
	}

	/** The part of the metric's label key that names it. */
	String getKey() {
		return key;
	}
}
