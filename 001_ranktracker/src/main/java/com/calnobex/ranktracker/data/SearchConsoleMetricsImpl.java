package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.ISearchConsoleMetrics;

import java.io.Serializable;

/** A keyword's Search Console metrics as last updated. */
public class SearchConsoleMetricsImpl implements ISearchConsoleMetrics, Serializable {
	private static final long serialVersionUID = 1L;
	public static final SearchConsoleMetricsImpl NOT_CHECKED = new SearchConsoleMetricsImpl(-2, -2, -2d, -2d);
	private final int clicks;
	private final int impressions;
	private final double ctr;
	private final double avgRank;

	public SearchConsoleMetricsImpl(int clicks, int impressions, double ctr, double avgRank) {
		this.clicks = clicks;
		this.impressions = impressions;
		this.ctr = ctr;
		this.avgRank = avgRank;
	}

	public int getClicks() {
		return clicks;
	}

	public int getImpressions() {
		return impressions;
	}

	public double getCTR() {
		return ctr;
	}

	public double getAvgRank() {
		return avgRank;
	}
}
