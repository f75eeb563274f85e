package com.belprime.sps.keyworddifficulty.webapi.v1.model;

/** Stand-in for the maker's framework: the result feature a keyword difficulty result was found in. */
public enum ResultType {
	FEATURED_SNIPPET, LOCAL_PACK, IMAGES, NEWS, VIDEOS, VIDEOS_NOT_UNIVERSAL, SITE_LINKS, THUMBNAIL, REVIEWS, TWEET_BOX,
	KNOWLEDGE_PANEL, PEOPLE_ALSO_ASK, ANSWERS, ADS_TOP, ADS_BOTTOM, SHOPPING
}
