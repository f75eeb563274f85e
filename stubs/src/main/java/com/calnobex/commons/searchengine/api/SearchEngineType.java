package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineDescriptor;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

/**
 * Stand-in for the maker's framework: one search engine (a family in one country), known by its type id.
 * A regional engine names the engine of its family it derives from as parent.
 */
public class SearchEngineType {
	private final String type;
	private final String name;
	private final String countryId;
	private final MajorSearchEngineType majorType;
	private final String url;
	private final SearchEngineType parentType;

	public SearchEngineType(String type, String name, String countryId, MajorSearchEngineType majorType, String url,
			SearchEngineType parentType) {
		this.type = type;
		this.name = name;
		this.countryId = countryId;
		this.majorType = majorType;
		this.url = url;
		this.parentType = parentType;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getCountryId() {
		return countryId;
	}

	public Country getCountry() {
		return Country.getCountry(countryId);
	}

	public MajorSearchEngineType getMajorType() {
		return majorType;
	}

	public String getUrl() {
		return url;
	}

	public SearchEngineType getParentType() {
		return parentType;
	}

	/** Whether the engine is a user-defined one rather than a listed one. */
	public boolean isCustom() {
		return false;
	}

	/** Whether the engine can be queried (every listed engine answers from the local page index). */
	public boolean isSupported() {
		return true;
	}

	/** Whether the engine takes advanced operators (site:, quotes); the local page index takes plain words only. */
	public boolean isSupportAdvancedSearch() {
		return false;
	}

	/** The main language of the engine's country. */
	public String getLanguageId() {
		return TldUtil.tldToGoogleLanguageCode(countryId);
	}

	public SearchEngineDescriptor getDescriptor() {
		return new SearchEngineDescriptor(countryId);
	}

	public SearchEngine createSearchEngine(ISearchEngineSettings settings) {
		return new DirectSearchEngine(this, settings);
	}

	public String getIconFileName() {
		return majorType.getType() + ".png";
	}

	public String getSVGIconFileName() {
		return majorType.getType() + ".svg";
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SearchEngineType t && type.equals(t.type);
	}

	@Override
	public int hashCode() {
		return type.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
