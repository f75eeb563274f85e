package com.calnobex.ranktracker.data.service;

import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/** The site's daily sessions, oldest first, up to the day before the last check. */
public class TotalSessionsService {
	private final RankTrackerProject project;

	public TotalSessionsService(RankTrackerProject project) {
		this.project = project;
	}

	public Date getLastSiteSessionsCheckDate() {
		return project.getLastSiteVisitCheckDate();
	}

	public List<Integer> getTotalSiteSessions() {
		return project.getTotalSiteVisits().stream().map(Long::intValue).collect(Collectors.toList());
	}
}
