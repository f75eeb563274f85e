/*
 * Gathers a project's keyword data into one persisted record bean: the tracked and found keyword
 * lists, tracking settings, comparison point, table workspaces, research lists, page traffic,
 * research-tool settings and per-data-group settings. The parent-record constructor creates both
 * keyword lists and the tracking settings, and sets the comparison to the previous measurement.
 * The database constructor sets none of these. The research lists, page traffic and research
 * settings are instead created by their getters on the first read, which stores an empty value.
 * The data-group settings pass through two switch methods that map each KeywordDataGroup to its
 * own typed field.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.ranktracker.data.types.KeywordDifficultyDataGroupSettingsType;
import com.calnobex.ranktracker.data.types.OrganicTrafficDataGroupSettingsType;
import com.calnobex.ranktracker.data.types.SeoAndPpcAnalysisDataGroupSettingsType;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;

import com.calnobex.commons.data.field.DateValueField;

import java.util.Date;
import java.util.HashMap;
import com.calnobex.ranktracker.data.fields.CompareAgainstValueField;

/** The keyword part of a project: tracked and found keywords and how they are checked and compared. */
public class Keywords extends RecordBean {
	/**
	 * Public, so other code can use the field descriptor directly, for example to read or set the
	 * comparison point without going through this bean's accessors.
	 */
	public static final CompareAgainstValueField<Keywords> COMPARE_AGAINST_FIELD = new CompareAgainstValueField<>(Keywords.class);
	private static final ModifiableField<Keywords, KeywordsList> KEYWORDS_LIST = new ModifiableField<>("keywords", Keywords.class, KeywordsList.class);
	private static final ModifiableField<Keywords, FoundKeywordsList> FOUND_KEYWORDS_LIST = new ModifiableField<>("foundKeywords", Keywords.class, FoundKeywordsList.class);
	private static final ModifiableField<Keywords, KeywordTrackingSettings> TRACKING_SETTINGS = new ModifiableField<>("trackingSettings", Keywords.class, KeywordTrackingSettings.class);

	/**
	 * Both workspace fields are stored as plain Record. Their getters cast to Workspaces or
	 * Workspace, so storing a record of any other class makes the getter throw ClassCastException.
	 */
	private static final ModifiableField<Keywords, Record> WORKSPACES = new ModifiableField<>("workspaces", Keywords.class, Record.class);
	private static final ModifiableField<Keywords, Record> KEYWORD_LIST_WORKSPACE = new ModifiableField<>("keywordListWorkspace", Keywords.class, Record.class);
	private static final ModifiableField<Keywords, ResearchKeywordsList> FOUND_SUGGESTED_KEYWORDS = new ModifiableField<>("foundSuggestedKeywords", Keywords.class, ResearchKeywordsList.class);
	private static final ModifiableField<Keywords, ResearchKeywordsList> HISTORICAL_KEYWORDS = new ModifiableField<>("historicalKeywords", Keywords.class, ResearchKeywordsList.class);
	private static final DateValueField<Keywords> LAST_ADDED_FOUND_KEYWORDS_DATE = new DateValueField<>("lastAddedFoundKeywordsDate", Keywords.class);
	private static final ModifiableField<Keywords, SearchEnginePageTrafficMap> PAGE_TRAFFIC = new ModifiableField<>("pageTraffic", Keywords.class, SearchEnginePageTrafficMap.class);
	/**
	 * Declared with the raw HashMap type, which is why getResearchSettings needs an unchecked cast
	 * to HashMap<String, Object>.
	 */
	private static final ModifiableField<Keywords, HashMap> RESEARCH_SETTINGS = new ModifiableField<>("researchSettings", Keywords.class, HashMap.class);
	/**
	 * There is one typed field per data group, and the two switch methods below pick among them.
	 */
	private static final TypeValueField<Keywords, SeoAndPpcAnalysisDataGroupSettings> SEO_AND_PPC_SETTINGS = new TypeValueField<>("seoAndPpcSettings", Keywords.class, SeoAndPpcAnalysisDataGroupSettingsType.TYPE) {};
	private static final TypeValueField<Keywords, OrganicTrafficDataGroupSettings> ORGANIC_TRAFFIC_SETTINGS = new TypeValueField<>("organicTrafficSettings", Keywords.class, OrganicTrafficDataGroupSettingsType.TYPE) {};
	private static final TypeValueField<Keywords, KeywordDifficultyDataGroupSettings> KEYWORD_DIFFICULTY_SETTINGS = new TypeValueField<>("keywordDifficultySettings", Keywords.class, KeywordDifficultyDataGroupSettingsType.TYPE) {};

	/**
	 * Builds the bean for an existing identifier without creating the lists, the tracking settings
	 * or the comparison default.
	 */
	public Keywords(Database database, Identifier id) {
		super(database, id);
	}

	/**
	 * Creates a new record under the parent and fills the fields every new project needs: both
	 * keyword lists and the tracking settings, each with this bean as its parent, and a comparison
	 * against the previous measurement.
	 */
	public Keywords(Record parent) {
		super(parent);
		set(KEYWORDS_LIST, new KeywordsList(this));
		set(FOUND_KEYWORDS_LIST, new FoundKeywordsList(this));
		set(TRACKING_SETTINGS, new KeywordTrackingSettings(this));
		set(COMPARE_AGAINST_FIELD, CompareAgainst.PREVIOUS_MEASUREMENT);
	}

	public KeywordsList getKeywordsList() {
		return get(KEYWORDS_LIST);
	}

	public FoundKeywordsList getFoundKeywordsList() {
		return get(FOUND_KEYWORDS_LIST);
	}

	public KeywordTrackingSettings getKeywordTrackingSettings() {
		return get(TRACKING_SETTINGS);
	}

	public com.calnobex.ranktracker.data.util.CompareAgainst getCompareAgainst() {
		return (com.calnobex.ranktracker.data.util.CompareAgainst) get(COMPARE_AGAINST_FIELD);
	}

	public void setCompareAgainst(CompareAgainst compareAgainst) {
		set(COMPARE_AGAINST_FIELD, compareAgainst);
	}

	public com.calnobex.commons.data.table.model.Workspaces getWorkspaces() {
		return (com.calnobex.commons.data.table.model.Workspaces) get(WORKSPACES);
	}

	public void setWorkspaces(Record workspaces) {
		set(WORKSPACES, workspaces);
	}

	/** The keyword table's workspaces, with columns for these search engines. */
	public void createTableViewSettingsList(java.util.List<com.calnobex.commons.searchengine.api.SearchEngineType> searchEngines) {
		// Replaces whatever workspaces were stored with a freshly built list, whose columns are
		// set up for the given search engines.
		setWorkspaces(DefaultTableWorkspaces.createKeywordsWorkspacesList(this, searchEngines));
	}

	public Workspace getKeywordListWorkspace() {
		return (Workspace) get(KEYWORD_LIST_WORKSPACE);
	}

	/**
	 * The creator builds the workspace with this bean as its owner, and the result replaces any
	 * earlier keyword-list workspace.
	 */
	public void setKeywordListWorkspace(com.calnobex.commons.data.table.util.WorkspaceCreator creator) {
		set(KEYWORD_LIST_WORKSPACE, creator.create(this));
	}

	@SuppressWarnings("unchecked")
	public ResearchKeywordsList<FoundSuggestedKeyword> getFoundSuggestedKeywords() {
		// On the first read this creates and stores an empty list owned by this bean, so later
		// reads return that same stored list.
		if (get(FOUND_SUGGESTED_KEYWORDS) == null)
			set(FOUND_SUGGESTED_KEYWORDS, new ResearchKeywordsList<FoundSuggestedKeyword>(this));
		return get(FOUND_SUGGESTED_KEYWORDS);
	}

	@SuppressWarnings("unchecked")
	public ResearchKeywordsList<HistoricalKeyword> getHistoricalKeywords() {
		if (get(HISTORICAL_KEYWORDS) == null)
			set(HISTORICAL_KEYWORDS, new ResearchKeywordsList<HistoricalKeyword>(this));
		return get(HISTORICAL_KEYWORDS);
	}

	public Date getLastAddedFoundKeywordsDate() {
		return get(LAST_ADDED_FOUND_KEYWORDS_DATE);
	}

	public void setLastAddedFoundKeywordsDate(Date date) {
		set(LAST_ADDED_FOUND_KEYWORDS_DATE, date);
	}

	/** The project's traffic by search engine and page. */
	public SearchEnginePageTrafficMap getSearchEnginePageTrafficMap() {
		// Created and stored on the first read, in the same way as the research lists.
		if (get(PAGE_TRAFFIC) == null)
			set(PAGE_TRAFFIC, new SearchEnginePageTrafficMap(this));
		return get(PAGE_TRAFFIC);
	}

	/** The settings of the keyword research tools, by name; kept here so they are saved with the project. */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getResearchSettings() {
		// Created empty on the first read, so callers can add entries to the returned map without
		// a null check.
		if (get(RESEARCH_SETTINGS) == null)
			set(RESEARCH_SETTINGS, new HashMap<String, Object>());
		return get(RESEARCH_SETTINGS);
	}

	/**
	 * Maps each data group to its own field. A group without a case here returns null.
	 */
	public DataGroupSettings getDataGroupSetting(KeywordDataGroup dataGroup) {
		switch (dataGroup) {
			case SEO_AND_PPC_ANALYSIS:
				return get(SEO_AND_PPC_SETTINGS);
			case ORGANIC_TRAFFIC:
				return get(ORGANIC_TRAFFIC_SETTINGS);
			case KEYWORD_DIFFICULTY:
				return get(KEYWORD_DIFFICULTY_SETTINGS);
			default:
				return null;
		}
	}

	/**
	 * The cast has to match the group: settings of another class throw ClassCastException, while
	 * null passes the cast and is stored. A group without a case is ignored.
	 */
	public void setDataGroupSetting(KeywordDataGroup dataGroup, DataGroupSettings settings) {
		switch (dataGroup) {
			case SEO_AND_PPC_ANALYSIS:
				set(SEO_AND_PPC_SETTINGS, (SeoAndPpcAnalysisDataGroupSettings) settings);
				break;
			case ORGANIC_TRAFFIC:
				set(ORGANIC_TRAFFIC_SETTINGS, (OrganicTrafficDataGroupSettings) settings);
				break;
			case KEYWORD_DIFFICULTY:
				set(KEYWORD_DIFFICULTY_SETTINGS, (KeywordDifficultyDataGroupSettings) settings);
				break;
		}
	}
}
