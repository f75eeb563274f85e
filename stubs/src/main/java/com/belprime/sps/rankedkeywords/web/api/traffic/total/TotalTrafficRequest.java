package com.belprime.sps.rankedkeywords.web.api.traffic.total;

import com.belprime.sps.rankedkeywords.web.api.Scope;

import java.util.List;

/** Stand-in for the maker's framework: a request for the organic traffic of some sites. */
public record TotalTrafficRequest(Scope scope, List<String> urls) {
}
