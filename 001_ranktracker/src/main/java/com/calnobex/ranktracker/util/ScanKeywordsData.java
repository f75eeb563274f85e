package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.List;
import java.util.Map;

/** The keywords of a project to check, each with the search engines to check it on. */
public class ScanKeywordsData {
	private final RankTrackerProject project;
	private final Map<Keyword, List<SearchEngineType>> keywords;

	public ScanKeywordsData(RankTrackerProject project, Map<Keyword, List<SearchEngineType>> keywords) {
		this.project = project;
		this.keywords = keywords;
	}

	public RankTrackerProject getProject() {
		return project;
	}

	public Map<Keyword, List<SearchEngineType>> getKeywords() {
		return keywords;
	}
}
