package com.calnobex.commons.model.ranking;

/** Stand-in for the maker's framework: how deep into the results a ranking index looks. */
public enum RankType {
	TOP_20, TOP_100
}
