/*
 * A keyword found by a research tool, stored under the project's keywords. One record kind serves
 * several tools, so most fields apply only to some of them: page and position for ranked keywords,
 * competitor positions for keyword gap, competitor share and TF-IDF values for the TF-IDF
 * explorer, and Search Console metrics. PAGE backs both getFoundUrl and getRelevantPage, and
 * setPage writes it for both.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Percent;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.IPosition;
import com.calnobex.ranktracker.data.util.Position;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;

/** A keyword found by a keyword research tool. */
public class FoundSuggestedKeyword extends ResearchKeyword {
	/**
	 * The research type is set only by the new-record constructor.
	 */
	private static final ModifiableField<FoundSuggestedKeyword, KeywordResearchType> RESEARCH_TYPE = new ModifiableField<>("researchType", FoundSuggestedKeyword.class, KeywordResearchType.class);
	private static final ModifiableField<FoundSuggestedKeyword, UnicodeURL> PAGE = new ModifiableField<>("page", FoundSuggestedKeyword.class, UnicodeURL.class);
	private static final SearchEngineTypeValueField<FoundSuggestedKeyword> SEARCH_ENGINE = new SearchEngineTypeValueField<>("searchEngine", FoundSuggestedKeyword.class);
	private static final DateValueField<FoundSuggestedKeyword> CHECK_DATE = new DateValueField<>("checkDate", FoundSuggestedKeyword.class);
	private static final IntegerValueField<FoundSuggestedKeyword> POSITION = new IntegerValueField<>("position", FoundSuggestedKeyword.class);
	/**
	 * A raw HashMap from competitor URL text to an Integer position; getByCompetitor relies on
	 * both.
	 */
	private static final ModifiableField<FoundSuggestedKeyword, HashMap> COMPETITOR_POSITIONS = new ModifiableField<>("competitorPositions", FoundSuggestedKeyword.class, HashMap.class);
	private static final LongValueField<FoundSuggestedKeyword> TRAFFIC = new LongValueField<>("traffic", FoundSuggestedKeyword.class);
	private static final ModifiableField<FoundSuggestedKeyword, Percent> COMPETITORS = new ModifiableField<>("competitors", FoundSuggestedKeyword.class, Percent.class);
	private static final DoubleValueField<FoundSuggestedKeyword> AVG_TF_IDF = new DoubleValueField<>("avgTfIdf", FoundSuggestedKeyword.class);
	private static final DoubleValueField<FoundSuggestedKeyword> MIN_TF_IDF = new DoubleValueField<>("minTfIdf", FoundSuggestedKeyword.class);
	private static final DoubleValueField<FoundSuggestedKeyword> MAX_TF_IDF = new DoubleValueField<>("maxTfIdf", FoundSuggestedKeyword.class);

	public FoundSuggestedKeyword(Database database, Identifier id) {
		super(database, id);
	}

	/**
	 * The keyword becomes the parent's text, which getKeyword reads back.
	 */
	public FoundSuggestedKeyword(Record parent, KeywordResearchType researchType, String keyword) {
		super(parent, keyword);
		set(RESEARCH_TYPE, researchType);
	}

	public String getKeyword() {
		return getText();
	}

	public KeywordResearchType getResearchType() {
		return get(RESEARCH_TYPE);
	}

	/** Whether the project tracks this keyword. */
	public boolean existsInProject() {
		// Walks two records up and casts to Keywords, so this needs the record to sit two levels
		// below a Keywords record. The tracked keywords are searched for the exact keyword text.
		return ((Keywords) getParentRecord().getParentRecord()).getKeywordsList().getByQuery(getKeyword()) != null;
	}

	public Color getColor() {
		return getKeywordColorValue();
	}

	/** The site's page the keyword ranks with (ranked keywords). */
	public UnicodeURL getFoundUrl() {
		return get(PAGE);
	}

	/** The site's page Search Console reports for the keyword. */
	public UnicodeURL getRelevantPage() {
		return get(PAGE);
	}

	public void setPage(UnicodeURL page) {
		set(PAGE, page);
	}

	public SearchEngineType getSearchEngineType() {
		return get(SEARCH_ENGINE);
	}

	public Date getPositionCheckDate() {
		return get(CHECK_DATE);
	}

	public IPosition getPosition() {
		// Without a stored position the result is null; otherwise each call wraps the value in a
		// new Position.
		return get(POSITION) == null ? null : new Position(get(POSITION));
	}

	/**
	 * Engine, check date and position are written together so they always describe the same check.
	 */
	public void setPosition(SearchEngineType searchEngineType, Date checkDate, int position) {
		set(SEARCH_ENGINE, searchEngineType);
		set(CHECK_DATE, checkDate);
		set(POSITION, position);
	}

	/** The competitor site's rank for the keyword (keyword gap). */
	public IPosition getByCompetitor(UnicodeURL competitorUrl) {
		HashMap<?, ?> positions = get(COMPETITOR_POSITIONS);
		// A missing map or a null URL gives null; otherwise the lookup uses the URL's text form.
		Object position = positions == null || competitorUrl == null ? null : positions.get(competitorUrl.toString());
		return position == null ? null : new Position((Integer) position);
	}

	public Long getTraffic() {
		return get(TRAFFIC);
	}

	public void setTraffic(Long traffic) {
		set(TRAFFIC, traffic);
	}

	/** Share of the competitor pages using the keyword (TF-IDF explorer). */
	public Percent getCompetitors() {
		return get(COMPETITORS);
	}

	public Double getAvgTfIDf() {
		return get(AVG_TF_IDF);
	}

	public Double getMinTfIDf() {
		return get(MIN_TF_IDF);
	}

	public Double getMaxTfIDf() {
		return get(MAX_TF_IDF);
	}

	/**
	 * The parameters come in the order minimum, average, maximum, which differs from the order the
	 * fields are declared in.
	 */
	public void setTfIdf(Percent competitors, double minTfIdf, double avgTfIdf, double maxTfIdf) {
		set(COMPETITORS, competitors);
		set(MIN_TF_IDF, minTfIdf);
		set(AVG_TF_IDF, avgTfIdf);
		set(MAX_TF_IDF, maxTfIdf);
	}

	public Integer getClicks() {
		// These four getters delegate to the parent's Search Console metrics, so they fail if
		// getSearchConsoleMetrics returns null.
		return getSearchConsoleMetrics().getClicks();
	}

	public Integer getImpressions() {
		return getSearchConsoleMetrics().getImpressions();
	}

	public Double getCTR() {
		return getSearchConsoleMetrics().getCTR();
	}

	public Double getAvgRank() {
		return getSearchConsoleMetrics().getAvgRank();
	}
}
