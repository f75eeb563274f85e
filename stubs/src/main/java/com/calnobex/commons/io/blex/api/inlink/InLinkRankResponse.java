package com.calnobex.commons.io.blex.api.inlink;

import java.util.List;

/** Stand-in for the maker's framework: the backlink index's InLink Ranks, one entry a page. */
public record InLinkRankResponse(List<InLinkRank> getRanks) {
}
