package com.belprime.sps.rankedkeywords.web.api.toppages;

/** Stand-in for the maker's framework: one top page in a ranked keywords service answer. */
public record TopPage(String url, long traffic, long keywords) {
}
