package com.belprime.sps.rankedkeywords.web.api.traffic.total;

import java.util.List;

/** Stand-in for the maker's framework: the organic traffic of some sites, one entry a URL. */
public class TotalTrafficResponse {
	private final List<TotalTrafficByUrl> trafficByUrl;

	public TotalTrafficResponse(List<TotalTrafficByUrl> trafficByUrl) {
		this.trafficByUrl = trafficByUrl;
	}

	public List<TotalTrafficByUrl> getTrafficByUrl() {
		return trafficByUrl;
	}
}
