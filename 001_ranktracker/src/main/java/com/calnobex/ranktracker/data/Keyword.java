package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;

/** A tracked keyword: its landing page, notes and, per search engine, the positions found. */
public class Keyword extends AbstractKeyword {
	public static final ModifiableField<Keyword, LandingPage> LANDING_PAGE = new ModifiableField<>("landingPage", Keyword.class, LandingPage.class);
	public static final CalculatedTypeField<Keyword, UnicodeURL> LANDING_PAGE_URL = new CalculatedTypeField<Keyword, UnicodeURL>("landingPageUrl", null) {
		@Override
		public UnicodeURL getObject(Keyword keyword) {
			return keyword.getLandingPageUrl();
		}
	};
	public static final ModifiableField<Keyword, SearchEngineKeywordPositionsListMap> PROPERTY_KEYWORD_POSITION_MAP = new ModifiableField<>("positions", Keyword.class, SearchEngineKeywordPositionsListMap.class);
	public static final StringValueField<Keyword> PROPERTY_KEY_NOTES = new StringValueField<>("notes", Keyword.class);
	private static final ModifiableField<Keyword, LocalMonthlySearchesMap> LOCAL_MONTHLY_SEARCHES = new ModifiableField<>("localMonthlySearches", Keyword.class, LocalMonthlySearchesMap.class);
	private static final ModifiableField<Keyword, SearchEngineSerpHistoryMap> SERP_HISTORY = new ModifiableField<>("serpHistory", Keyword.class, SearchEngineSerpHistoryMap.class);

	public Keyword(Database database, Identifier id) {
		super(database, id);
	}

	public Keyword(Record parent, String query) {
		super(parent, query);
		createMissing();
	}

	@Override
	public void recordLoaded() throws java.io.IOException {
		super.recordLoaded();
		createMissing();
	}

	private void createMissing() {
		if (get(PROPERTY_KEYWORD_POSITION_MAP) == null) {
			set(PROPERTY_KEYWORD_POSITION_MAP, new SearchEngineKeywordPositionsListMap(this), false);
		}
		if (get(LOCAL_MONTHLY_SEARCHES) == null) {
			set(LOCAL_MONTHLY_SEARCHES, new LocalMonthlySearchesMap(this), false);
		}
		if (get(SERP_HISTORY) == null) {
			set(SERP_HISTORY, new SearchEngineSerpHistoryMap(this), false);
		}
	}

	public SearchEngineKeywordPositionsListMap getSearchEngineKeywordPositionMap() {
		return get(PROPERTY_KEYWORD_POSITION_MAP);
	}

	/** The positions checked on the search engine, oldest first, or {@code null} if never checked. */
	public KeywordPositionsList getKeywordPositionsList(SearchEngineType type) {
		return getSearchEngineKeywordPositionMap().get(type);
	}

	/** The last position checked on the search engine, or {@code null}. */
	public KeywordPosition getPosition(SearchEngineType type) {
		KeywordPositionsList positions = getKeywordPositionsList(type);
		return positions != null ? positions.getPosition() : null;
	}

	public LandingPage getLandingPage() {
		return get(LANDING_PAGE);
	}

	public UnicodeURL getLandingPageUrl() {
		LandingPage landingPage = getLandingPage();
		return landingPage != null ? landingPage.getUrl() : null;
	}

	/** Sets the page the keyword should rank with; {@code null} removes it. */
	public void setLandingPage(UnicodeURL url) {
		LandingPage landingPage = null;
		if (url != null) {
			landingPage = new LandingPage(this);
			landingPage.setUrl(url);
		}
		set(LANDING_PAGE, landingPage);
	}

	public void setNotes(String notes) {
		set(PROPERTY_KEY_NOTES, notes);
	}

	public LocalMonthlySearchesMap getLocalMonthlySearchesMap() {
		return get(LOCAL_MONTHLY_SEARCHES);
	}

	public SearchEngineSerpHistoryMap getSerpHistoryMap() {
		return get(SERP_HISTORY);
	}
}
