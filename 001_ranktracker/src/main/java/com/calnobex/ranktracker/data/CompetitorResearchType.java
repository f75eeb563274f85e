/*
 * The kinds of competitor research: by domain, by topic, or top pages.
 */
package com.calnobex.ranktracker.data;

public enum CompetitorResearchType {
	DOMAIN_COMPETITORS, TOPIC_COMPETITORS, TOP_PAGES
}
