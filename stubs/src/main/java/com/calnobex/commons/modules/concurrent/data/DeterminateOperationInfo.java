package com.calnobex.commons.modules.concurrent.data;

/** Stand-in for the maker's framework: how many tasks of an operation ended well or failed, and how long it ran (ms). */
public class DeterminateOperationInfo {
	private int completeTasks;
	private int failedTasks;
	private long scanTime;

	public int getCompleteTasks() {
		return completeTasks;
	}

	public void setCompleteTasks(int completeTasks) {
		this.completeTasks = completeTasks;
	}

	public int getFailedTasks() {
		return failedTasks;
	}

	public void setFailedTasks(int failedTasks) {
		this.failedTasks = failedTasks;
	}

	public void setScanTime(long scanTime) {
		this.scanTime = scanTime;
	}

	/** The time as h:mm:ss. */
	public String getScanTimeString() {
		long s = scanTime / 1000;
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
