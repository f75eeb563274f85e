package com.calnobex.ranktracker.modules.newserpanalysis.anotherpagewidget;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.ArrayList;
import java.util.List;

/** The project's own pages among the analysed ones. */
public class SerpAnalysisAnotherPagePanelController {

	/** The project URL and its alternate URLs. */
	public static List<UnicodeURL> getProjectUrls(RankTrackerProjectService projectService) {
		List<UnicodeURL> urls = new ArrayList<>();
		urls.add(projectService.getProjectUrl());
		urls.addAll(projectService.getAlternateUrls());
		return urls;
	}
}
