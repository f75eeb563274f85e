package com.calnobex.commons.searchengine.api.data;

/** Stand-in for the maker's framework: the family a search engine belongs to. */
public enum MajorSearchEngineType {
	GOOGLE(MajorType.GOOGLE), GOOGLE_MOBILE(MajorType.GOOGLE_MOBILE), BING(MajorType.BING), YAHOO(MajorType.YAHOO);

	private final MajorType majorType;

	MajorSearchEngineType(MajorType majorType) {
		this.majorType = majorType;
	}

	public MajorType getMajorType() {
		return majorType;
	}

	public String getType() {
		return majorType.getType();
	}

	public static boolean isUniversalResultSupport(MajorType majorType) {
		return majorType.isSupportSearchResultTypes();
	}

	/** The engine kinds; only the Google ones report result types (universal blocks, packs). */
	public enum MajorType {
		GOOGLE, GOOGLE_MOBILE, GOOGLE_LOCAL, BING, YAHOO;

		public String getType() {
			return name().toLowerCase();
		}

		public CompetitionQueryType[] getCompetitionQueryTypes() {
			return CompetitionQueryType.values();
		}

		public boolean isSupportSearchResultTypes() {
			return this == GOOGLE || this == GOOGLE_MOBILE;
		}
	}
}
