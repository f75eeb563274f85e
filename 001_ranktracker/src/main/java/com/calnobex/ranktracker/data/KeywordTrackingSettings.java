/*
 * Holds a project's options for how rankings are checked, as a persisted record bean. Each option
 * is declared once as a static field descriptor, with its stored name, its owner class and, for
 * most, a default value. Getters read through the inherited get, and only the SERP-history flag
 * has a setter here. The position limit is not kept in this record but in a nested
 * KeywordsSearchLimits bean. The parent-record constructor creates that bean and attaches it,
 * while the database-and-identifier constructor does not set it.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.types.AnalyzerMethodTypeType;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

/** How a project's rankings are checked. */
public class KeywordTrackingSettings extends RecordBean implements IKeywordTrackingSettings {
	/**
	 * Fields given a third argument carry that value as their default. Fields without one, such as
	 * the flags further down, take whatever their field class supplies.
	 */
	private static final BooleanValueField<KeywordTrackingSettings> WWW_AND_NOT_WWW_THE_SAME = new BooleanValueField<>("wwwAndNotWwwTheSame", KeywordTrackingSettings.class, true);
	/**
	 * Stored through AnalyzerMethodTypeType.TYPE and defaults to SUCCESSIVE.
	 */
	private static final EnumerateValueField<KeywordTrackingSettings, AnalyzerMethodType> ANALYZER_METHOD = new EnumerateValueField<>("analyzerMethod", KeywordTrackingSettings.class, AnalyzerMethodTypeType.TYPE, AnalyzerMethodType.SUCCESSIVE);
	/**
	 * Defaults to 10 pages. It is independent of the position limit, which defaults to 100 in
	 * KeywordsSearchLimits.
	 */
	private static final IntegerValueField<KeywordTrackingSettings> PAGES_LIMIT = new IntegerValueField<>("pagesLimit", KeywordTrackingSettings.class, 10);
	private static final BooleanValueField<KeywordTrackingSettings> USE_POSITIONS_LIMIT = new BooleanValueField<>("usePositionsLimit", KeywordTrackingSettings.class, true);
	private static final BooleanValueField<KeywordTrackingSettings> USE_OTHER_METHODS_WITHIN_TOP100 = new BooleanValueField<>("useOtherMethodsWithInTop100", KeywordTrackingSettings.class);
	/**
	 * This is the only public field here, so code outside the class can refer to the field
	 * descriptor itself and not just to its getter and setter.
	 */
	public static final BooleanValueField<KeywordTrackingSettings> RECORD_SERP_HISTORY = new BooleanValueField<>("recordSerpHistory", KeywordTrackingSettings.class, true);
	private static final BooleanValueField<KeywordTrackingSettings> TRACK_MULTIPLE_POSITIONS = new BooleanValueField<>("trackMultiplePositions", KeywordTrackingSettings.class);
	private static final BooleanValueField<KeywordTrackingSettings> TRACK_SERP_FEATURES = new BooleanValueField<>("trackSerpFeatures", KeywordTrackingSettings.class, true);
	private static final BooleanValueField<KeywordTrackingSettings> ALSO_SEARCH_SUBDOMAINS = new BooleanValueField<>("alsoSearchSubdomains", KeywordTrackingSettings.class);
	private static final BooleanValueField<KeywordTrackingSettings> ALLOW_QUERY_AUTO_CORRECT = new BooleanValueField<>("allowQueryAutoCorrect", KeywordTrackingSettings.class);
	private static final BooleanValueField<KeywordTrackingSettings> CASE_SENSITIVE = new BooleanValueField<>("caseSensitive", KeywordTrackingSettings.class);
	/**
	 * Holds a whole nested record bean rather than a value, and has no default. The parent-record
	 * constructor is what fills it in.
	 */
	private static final ModifiableField<KeywordTrackingSettings, KeywordsSearchLimits> SEARCH_LIMITS = new ModifiableField<>("searchLimits", KeywordTrackingSettings.class, KeywordsSearchLimits.class);

	/**
	 * Builds the bean for an existing identifier and, unlike the other constructor, does not
	 * attach a search-limits bean.
	 */
	public KeywordTrackingSettings(Database database, Identifier identifier) {
		super(database, identifier);
	}

	/**
	 * Creates a new settings record under the parent and gives it a fresh KeywordsSearchLimits,
	 * with this bean as that bean's parent.
	 */
	public KeywordTrackingSettings(Record parent) {
		super(parent);
		set(SEARCH_LIMITS, new KeywordsSearchLimits(this));
	}

	public boolean isWwwAndNotWwwTheSame() {
		return get(WWW_AND_NOT_WWW_THE_SAME);
	}

	public KeywordsSearchLimits getKeywordsSearchLimits() {
		return get(SEARCH_LIMITS);
	}

	public AnalyzerMethodType getAnalyzerMethod() {
		return get(ANALYZER_METHOD);
	}

	public int getPositionsLimit() {
		// Reads through the nested limits bean, so the value comes from KeywordsSearchLimits,
		// where it defaults to 100, and not from a field of this record.
		return getKeywordsSearchLimits().getPositionsLimit();
	}

	/** Results are asked for in the engine's largest pages. */
	public com.calnobex.commons.searchengine.api.SearchEnginePagination.PerPage getPerPage() {
		// Ignores every stored field and always returns the MAX constant.
		return com.calnobex.commons.searchengine.api.SearchEnginePagination.MAX;
	}

	public int getPagesLimit() {
		return get(PAGES_LIMIT);
	}

	public boolean isUsePositionsLimit() {
		return get(USE_POSITIONS_LIMIT);
	}

	public boolean isUseOtherMethodsWithInTop100() {
		return get(USE_OTHER_METHODS_WITHIN_TOP100);
	}

	public boolean isRecordSerpHistory() {
		return get(RECORD_SERP_HISTORY);
	}

	public void setRecordSerpHistory(boolean record) {
		set(RECORD_SERP_HISTORY, record);
	}

	public boolean isTrackMultiplePositions() {
		return get(TRACK_MULTIPLE_POSITIONS);
	}

	public boolean isTrackSerpFeatures() {
		return get(TRACK_SERP_FEATURES);
	}

	public boolean isAlsoSearchSubdomains() {
		return get(ALSO_SEARCH_SUBDOMAINS);
	}

	/** Whether keywords that differ only in letter case are different keywords. */
	public boolean isCaseSensitive() {
		return get(CASE_SENSITIVE);
	}

	public boolean isAllowQueryAutoCorrect() {
		return get(ALLOW_QUERY_AUTO_CORRECT);
	}
}
