package com.calnobex.commons.searchengine.api.data;

/**
 * Stand-in for the maker's framework: the kind of block a result sits in on a result page. A pack holds
 * several results, each with a sub-position; some kinds carry no page URL of their own.
 */
public enum SearchResultType {
	FEATURED_SNIPPET(false, true),
	LOCAL_PACK(true, true),
	IMAGES(true, true),
	NEWS(true, true),
	VIDEOS(true, true),
	VIDEOS_NOT_UNIVERSAL(false, true),
	SITE_LINKS(false, true),
	THUMBNAIL(false, true),
	REVIEWS(false, true),
	TWEET_BOX(true, true),
	KNOWLEDGE_PANEL(false, false),
	PEOPLE_ALSO_ASK(true, true),
	ANSWERS(false, false),
	ADS_TOP(true, true),
	ADS_BOTTOM(true, true),
	SHOPPING(true, true);

	private final boolean pack;
	private final boolean urlFound;

	SearchResultType(boolean pack, boolean urlFound) {
		this.pack = pack;
		this.urlFound = urlFound;
	}

	public boolean isPack() {
		return pack;
	}

	public boolean hasUrlFound() {
		return urlFound;
	}

	/** The result type of a universal block; {@code null} for {@code null}. */
	public static SearchResultType byUniversalType(UniversalSearchType type) {
		if (type == null)
			return null;
		return type == UniversalSearchType.PLACES ? LOCAL_PACK : valueOf(type.name());
	}
}
