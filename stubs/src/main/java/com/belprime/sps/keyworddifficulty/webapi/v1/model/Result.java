package com.belprime.sps.keyworddifficulty.webapi.v1.model;

/** Stand-in for the maker's framework: one result page of the keyword difficulty service with its link metrics. */
public class Result {
	private final String url;
	private final ResultType featureType;
	private final Integer inLinkRank;
	private final Integer domainInLinkRank;
	private final Integer linkingDomains;
	private final Integer domainLinkingDomains;

	public Result(String url, ResultType featureType, Integer inLinkRank, Integer domainInLinkRank, Integer linkingDomains, Integer domainLinkingDomains) {
		this.url = url;
		this.featureType = featureType;
		this.inLinkRank = inLinkRank;
		this.domainInLinkRank = domainInLinkRank;
		this.linkingDomains = linkingDomains;
		this.domainLinkingDomains = domainLinkingDomains;
	}

	public String getUrl() {
		return url;
	}

	public ResultType getFeatureType() {
		return featureType;
	}

	public Integer getInLinkRank() {
		return inLinkRank;
	}

	public Integer getDomainInLinkRank() {
		return domainInLinkRank;
	}

	public Integer getLinkingDomains() {
		return linkingDomains;
	}

	public Integer getDomainLinkingDomains() {
		return domainLinkingDomains;
	}
}
