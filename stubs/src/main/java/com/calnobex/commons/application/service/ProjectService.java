package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.taskmanager.data.ProjectInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** Stand-in for the maker's framework: the services of one open project. */
public interface ProjectService {
	ProjectId getProjectId();

	ProjectInfo getProjectInfo();

	UnicodeURL getProjectUrl();

	List<SearchEngineFactorType<? extends Comparable>> getDomainSearchEngineFactors();

	boolean isIgnoreWWW();

	SearchEnginesAPIKeys getSearchEnginesAPIKeysSettings();

	GoogleAnalyticsService getGoogleAnalyticsService();
}
