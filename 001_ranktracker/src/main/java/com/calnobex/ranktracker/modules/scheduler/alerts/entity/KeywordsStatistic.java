package com.calnobex.ranktracker.modules.scheduler.alerts.entity;

import com.calnobex.commons.util.IntInterval;

/** A keyword whose position moved: from the previous check ({@code to}) to the latest ({@code from}). */
public class KeywordsStatistic {
	private final String keyword;
	private final IntInterval positions;

	public KeywordsStatistic(String keyword, IntInterval positions) {
		this.keyword = keyword;
		this.positions = positions;
	}

	@Override
	public String toString() {
		return keyword + " " + positions.to() + " -> " + positions.from();
	}
}
