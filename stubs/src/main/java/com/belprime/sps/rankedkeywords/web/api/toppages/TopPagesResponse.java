package com.belprime.sps.rankedkeywords.web.api.toppages;

import java.util.List;

/** Stand-in for the maker's framework: the ranked keywords service's top pages of a site with its totals. */
public class TopPagesResponse {
	private final List<TopPage> topPages;
	private final long pages;
	private final long traffic;
	private final float trafficCost;
	private final long keywords;

	public TopPagesResponse(List<TopPage> topPages, long pages, long traffic, float trafficCost, long keywords) {
		this.topPages = topPages;
		this.pages = pages;
		this.traffic = traffic;
		this.trafficCost = trafficCost;
		this.keywords = keywords;
	}

	public List<TopPage> getTopPages() {
		return topPages;
	}

	public long getPages() {
		return pages;
	}

	public long getTraffic() {
		return traffic;
	}

	public float getTrafficCost() {
		return trafficCost;
	}

	public long getKeywords() {
		return keywords;
	}
}
