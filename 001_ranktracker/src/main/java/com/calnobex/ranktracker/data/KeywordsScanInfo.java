package com.calnobex.ranktracker.data;

/** What a wizard's ranking check of the keywords is to report afterwards. */
public class KeywordsScanInfo {
	private long scanTime;
	private int completeTasks;
	private int failedTasks;

	public void setScanTime(long scanTime) {
		this.scanTime = scanTime;
	}

	public void setCompleteTasks(int completeTasks) {
		this.completeTasks = completeTasks;
	}

	public void setFailedTasks(int failedTasks) {
		this.failedTasks = failedTasks;
	}
}
