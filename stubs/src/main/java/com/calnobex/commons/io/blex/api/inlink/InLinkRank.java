package com.calnobex.commons.io.blex.api.inlink;

/** Stand-in for the maker's framework: a page's InLink Rank and its domain's. */
public record InLinkRank(String getUrl, Integer getPageRank, Integer getDomainRank) {
}
