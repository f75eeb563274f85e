package com.calnobex.ranktracker.summary.data;

import com.calnobex.ranktracker.data.RankTrackerProject;

import java.io.File;

/** What the ranks summary page is made of: the project, and the folder its images are in. */
public class KeywordsRanksSummarySettings {
	private final RankTrackerProject project;
	private final File directory;

	public KeywordsRanksSummarySettings(RankTrackerProject project, File directory) {
		this.project = project;
		this.directory = directory;
	}

	public RankTrackerProject getProject() {
		return project;
	}

	public File getDirectory() {
		return directory;
	}
}
