package com.calnobex.commons.searchengine.api.data;

/** Stand-in for the maker's framework: the universal (blended) result blocks of a result page. */
public enum UniversalSearchType {
	PLACES, IMAGES, VIDEOS, NEWS, SHOPPING
}
