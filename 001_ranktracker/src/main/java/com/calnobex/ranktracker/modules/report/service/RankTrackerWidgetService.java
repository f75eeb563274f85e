/*
 * Declares the project-wide values every rank tracker report widget reads: the project's short
 * name, URL, domain title and thumbnail, its search engines, and the check that ranks are compared
 * against.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.ICompareAgainst;

import java.util.List;

/** The project data every rank tracker report widget reads. */
public interface RankTrackerWidgetService {
	String getProjectShortName();

	BinaryFile getProjectDomainThumbnail();

	UnicodeURL getProjectUrl();

	String getProjectDomainTitle();

	List<SearchEngineType> getSearchEngines();

	ICompareAgainst getCompareAgainst();
}
