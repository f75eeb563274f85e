/*
 * Holds one ranked URL of a SERP with its position. URL and rank are fixed at construction, while
 * the two link ranks are nullable Integers that stay null until a setter fills them.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.util.UnicodeURL;

/**
 * One ranked URL of a keyword's SERP and the link ranks found for it (null until found).
 */
public class ExtendedToolFactorsResult {

    private final UnicodeURL url;
    private final int rank;
    private Integer inLinkRank;
    private Integer domainInLinkRank;

    public ExtendedToolFactorsResult(UnicodeURL url, int rank) {
        this.url = url;
        this.rank = rank;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public int getRank() {
        return rank;
    }

    public Integer getInLinkRank() {
        return inLinkRank;
    }

    public void setInLinkRank(Integer inLinkRank) {
        this.inLinkRank = inLinkRank;
    }

    public Integer getDomainInLinkRank() {
        return domainInLinkRank;
    }

    public void setDomainInLinkRank(Integer domainInLinkRank) {
        this.domainInLinkRank = domainInLinkRank;
    }
}
