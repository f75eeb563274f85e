/*
 * Where a found keyword came from: the suggesting source's type and its search URL.
 */
package com.calnobex.ranktracker.data.api;

public interface IFoundInfo {
	String getSuggesterType();

	String getSearchUrl();
}
