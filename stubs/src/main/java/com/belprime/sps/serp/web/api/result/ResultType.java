package com.belprime.sps.serp.web.api.result;

/** Stand-in for the maker's framework: the kind of a block of a stored result page. */
public enum ResultType {
	FEATURED_SNIPPET, LOCAL_PACK, IMAGES, NEWS, VIDEOS, VIDEOS_NOT_UNIVERSAL, SITE_LINKS, THUMBNAIL, REVIEWS, TWEET_BOX,
	KNOWLEDGE_PANEL, PEOPLE_ALSO_ASK, ANSWERS, ADS_TOP, ADS_BOTTOM, SHOPPING
}
