package com.calnobex.commons.model.ranking;

/** Stand-in for the maker's framework: how a keyword gap query intersects competitors' keywords. */
public enum IntersectionType {
	COMMON_KEYWORDS_ALL(0), COMMON_KEYWORDS_ANY(1), UNIQUE_KEYWORDS(2);

	private final int id;

	IntersectionType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
