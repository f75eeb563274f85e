/*
 * Keyword exposing its query text and the group it belongs to.
 */
package com.calnobex.ranktracker.data;

public interface IGroupedKeyword {

	String getQuery();

	IKeywordGroup getGroup();
}
