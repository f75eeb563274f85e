package com.calnobex.commons.model.competitorresearch;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;

/** Stand-in for the maker's framework: a competitor's top page, with traffic and the link metrics filled in later. */
public class TopPage implements Serializable {
	private static final long serialVersionUID = 1L;
	private final UnicodeURL page;
	private final long traffic;
	private final long keywords;
	private Integer inLinkRank;
	private Integer sitesLinkingToPage;

	public TopPage(UnicodeURL page, long traffic, long keywords) {
		this.page = page;
		this.traffic = traffic;
		this.keywords = keywords;
	}

	public UnicodeURL getPage() {
		return page;
	}

	public long getTraffic() {
		return traffic;
	}

	public long getKeywords() {
		return keywords;
	}

	public Integer getInLinkRank() {
		return inLinkRank;
	}

	public void setInLinkRank(Integer inLinkRank) {
		this.inLinkRank = inLinkRank;
	}

	public Integer getSitesLinkingToPage() {
		return sitesLinkingToPage;
	}

	public void setSitesLinkingToPage(Integer sitesLinkingToPage) {
		this.sitesLinkingToPage = sitesLinkingToPage;
	}
}
