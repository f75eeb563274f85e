/*
 * Mutable, serializable value holding a keyword's clicks, impressions, click-through rate and
 * average rank. The shared NOT_CHECKED instance marks a keyword whose metrics were never fetched,
 * with -2 in every field; ResearchKeyword returns it in place of null.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.ISearchConsoleMetrics;

import java.io.Serializable;

/** A keyword's Search Console metrics as last updated. */
public class SearchConsoleMetricsImpl implements ISearchConsoleMetrics, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every unchecked keyword returns this same object, so its setters must not be called: a
	 * change would show up for all of them.
	 */
	public static final SearchConsoleMetricsImpl NOT_CHECKED = new SearchConsoleMetricsImpl(-2, -2, -2d, -2d);
	private int clicks;
	private int impressions;
	private double ctr;
	private double avgRank;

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

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public void setImpressions(int impressions) {
		this.impressions = impressions;
	}

	public void setCTR(double ctr) {
		this.ctr = ctr;
	}

	public void setAvgRank(double avgRank) {
		this.avgRank = avgRank;
	}
}
