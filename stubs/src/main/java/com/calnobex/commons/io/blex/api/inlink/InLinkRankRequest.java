package com.calnobex.commons.io.blex.api.inlink;

import java.util.List;

/** Stand-in for the maker's framework: a request for the InLink Rank of some pages. */
public record InLinkRankRequest(List<String> urls) {
}
