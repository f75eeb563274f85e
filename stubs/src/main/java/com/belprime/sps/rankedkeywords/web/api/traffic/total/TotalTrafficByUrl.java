package com.belprime.sps.rankedkeywords.web.api.traffic.total;

/** Stand-in for the maker's framework: the organic traffic and ranked keyword count of one site. */
public class TotalTrafficByUrl {
	private final String url;
	private final long traffic;
	private final long keywordCount;

	public TotalTrafficByUrl(String url, long traffic, long keywordCount) {
		this.url = url;
		this.traffic = traffic;
		this.keywordCount = keywordCount;
	}

	public String getUrl() {
		return url;
	}

	public long getTraffic() {
		return traffic;
	}

	public long getKeywordCount() {
		return keywordCount;
	}
}
