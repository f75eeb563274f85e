/*
 * Base record for a research keyword, kept as named fields of a RecordBean: query text, a tags
 * line, a colour, KEI data, a checked SERP and Search Console metrics. Subclasses build it either
 * from the database by identifier or under a parent with a query text. Nested values such as the
 * KEI and the SERP are written back through set after each change rather than only being edited.
 * Keyword difficulty is not stored; it is computed from the stored SERP pages whenever it is asked
 * for.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.TagsRecordBean;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ColorValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.util.KeywordDifficultyService;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/** A keyword of the research tools (found or in the keyword list): text, tags, colour, KEI data, difficulty and Search Console metrics. */
public abstract class ResearchKeyword extends RecordBean implements TagsRecordBean {
	private static final StringValueField<ResearchKeyword> QUERY = new StringValueField<>("query", ResearchKeyword.class);
	private static final StringValueField<ResearchKeyword> TAGS = new StringValueField<>("tags", ResearchKeyword.class);
	private static final ColorValueField<ResearchKeyword> COLOR = new ColorValueField<>("color", ResearchKeyword.class);
	private static final ModifiableField<ResearchKeyword, KeiData> KEI = new ModifiableField<>("kei", ResearchKeyword.class, KeiData.class);
	private static final ModifiableField<ResearchKeyword, SearchEngineResultsPageRecord> SERP = new ModifiableField<>("serp", ResearchKeyword.class, SearchEngineResultsPageRecord.class);
	private static final ModifiableField<ResearchKeyword, SearchConsoleMetricsImpl> SEARCH_CONSOLE_METRICS = new ModifiableField<>("searchConsoleMetrics", ResearchKeyword.class, SearchConsoleMetricsImpl.class);

	protected ResearchKeyword(Database database, Identifier id) {
		super(database, id);
	}

	/**
	 * Only keywords created this way are guaranteed a KeiData, so getKei is non-null for them and
	 * updateKei has an object to change.
	 */
	protected ResearchKeyword(Record parent, String query) {
		super(parent);
		set(QUERY, query);
		set(KEI, new KeiData());
	}

	public long getId() {
		return getIdentifier().getId();
	}

	protected String getText() {
		return get(QUERY);
	}

	@Override
	public List<String> getTags() {
		return StringUtil.splitTagsLine(get(TAGS));
	}

	@Override
	public void setTags(List<String> tags) {
		set(TAGS, tags == null || tags.isEmpty() ? null : StringUtil.mergeTagsLine(tags));
	}

	public String getTagsString() {
		return get(TAGS) == null ? "" : get(TAGS);
	}

	protected Color getKeywordColorValue() {
		return get(COLOR);
	}

	public void setKeywordColor(Color color) {
		set(COLOR, color);
	}

	public KeiData getKei() {
		return get(KEI);
	}

	/**
	 * The change runs on the current KeiData, which is then set again so that the field is written
	 * back to the record.
	 */
	public void updateKei(Consumer<KeiData> change) {
		KeiData kei = getKei();
		change.accept(kei);
		set(KEI, kei);
	}

	/**
	 * Copies search volume, cost per click and the competition value for the given competition
	 * type from a collector's result in a single KEI update.
	 */
	public void updateCollectedData(CompetitionType competitionType, CollectedKeyword collected) {
		updateKei(kei -> {
			kei.setSearchVolume(collected.getSearchVolume());
			kei.setCostPerClick(collected.getCostPerClick());
			kei.setCompetition(competitionType, collected.getCompetition());
		});
	}

	/** Number of words. */
	public Integer getKeywordLength() {
		// Example: "  best  running shoes " trims to "best  running shoes" and splits on
		// whitespace runs into 3 words. An all-space query gives 0, where splitting an empty
		// string would give 1.
		String text = getText().trim();
		return text.isEmpty() ? 0 : text.split("\\s+").length;
	}

	public SearchEngineResultsPageRecord getSearchEngineResultsPage() {
		return get(SERP);
	}

	public void setSearchEngineResultsPage(List<PageDifficultyDataImpl> pages) {
		// Each call builds a new SERP record under this keyword, dated now, which replaces any
		// earlier one instead of merging with it.
		SearchEngineResultsPageRecord serp = new SearchEngineResultsPageRecord(this);
		serp.setPageDifficultyDataList(new Date(), pages);
		set(SERP, serp);
	}

	public Double getKeywordDifficulty() {
		// Null when no SERP has been checked; otherwise the difficulty is recomputed from the
		// stored pages on every call.
		return getSearchEngineResultsPage() == null ? null : KeywordDifficultyService.getKeywordDifficulty(getSearchEngineResultsPage().getPageDifficultyDataList());
	}

	public SearchConsoleMetricsImpl getSearchConsoleMetrics() {
		// Never null: an unchecked keyword returns the shared NOT_CHECKED instance, whose values
		// are all -2.
		return get(SEARCH_CONSOLE_METRICS) == null ? SearchConsoleMetricsImpl.NOT_CHECKED : get(SEARCH_CONSOLE_METRICS);
	}

	public void setSearchConsoleMetrics(SearchConsoleMetricsImpl metrics) {
		set(SEARCH_CONSOLE_METRICS, metrics);
	}

	@Override
	public String toString() {
		return getText();
	}
}
