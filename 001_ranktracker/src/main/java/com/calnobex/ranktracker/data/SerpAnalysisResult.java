/*
 * Mutable holder of one SERP page's URL and the metrics gathered for it: keyword count, traffic,
 * domain and page link ranks, and backlink counts to the page and to the domain. The URL is fixed
 * at construction, while every metric starts null and is filled through its setter once it is
 * known. Readers such as SerpData pass these values on unchanged, so they must treat null as "not
 * yet found".
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;

/** One page of an analysed SERP and the traffic and link metrics found for it (null until found). */
public class SerpAnalysisResult {
	private final UnicodeURL page;
	private Long keywordCount;
	private Long traffic;
	private Integer domainInLinkRank;
	private Integer pageInLinkRank;
	private Integer backlinksToPage;
	private Integer backlinksToDomain;

	public SerpAnalysisResult(UnicodeURL page) {
		this.page = page;
	}

	public UnicodeURL getPage() {
		return page;
	}

	public Long getKeywordCount() {
		return keywordCount;
	}

	public void setKeywordCount(Long keywordCount) {
		this.keywordCount = keywordCount;
	}

	public Long getTraffic() {
		return traffic;
	}

	public void setTraffic(Long traffic) {
		this.traffic = traffic;
	}

	public Integer getDomainInLinkRank() {
		return domainInLinkRank;
	}

	public void setDomainInLinkRank(Integer domainInLinkRank) {
		this.domainInLinkRank = domainInLinkRank;
	}

	public Integer getPageInLinkRank() {
		return pageInLinkRank;
	}

	public void setPageInLinkRank(Integer pageInLinkRank) {
		this.pageInLinkRank = pageInLinkRank;
	}

	public Integer getBacklinksToPage() {
		return backlinksToPage;
	}

	public void setBacklinksToPage(Integer backlinksToPage) {
		this.backlinksToPage = backlinksToPage;
	}

	public Integer getBacklinksToDomain() {
		return backlinksToDomain;
	}

	public void setBacklinksToDomain(Integer backlinksToDomain) {
		this.backlinksToDomain = backlinksToDomain;
	}
}
