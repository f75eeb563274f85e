/*
 * Persistent project record for keyword rank tracking: each property is declared as a static typed
 * field descriptor, and instances read and write values through the inherited get and set calls
 * keyed by those descriptors. The private constructor fills most properties with fresh defaults
 * for a brand-new project. recordLoaded runs after a stored project is read; it fills properties
 * still null, moves older settings into their current form and clears legacy fields. Most
 * accessors wrap a single descriptor, while the tag methods walk every keyword in the project's
 * Keywords collection and setDomain keeps the short name and report website in step with the
 * domain. Field names come from a string table built at class load by the decode routine at the
 * end.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.UnicodeURLList;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.fields.BinaryFileValueField;
import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.application.modules.factors.data.SEOFactorsSettings;
import com.calnobex.commons.application.modules.factors.util.DomainAnalyzeResult;
import com.calnobex.commons.application.modules.io.searchengine.data.GASocialVisitsMap;
import com.calnobex.commons.application.modules.io.searchengine.data.GASocialVisitsMapModifiableField;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompetitionQueryTypeValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompetitionTypeValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.KeywordCollectorTypeValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityHistoryMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.RegionSearchEngineListField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.data.fields.ReportProjectDataField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ColorValueField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.data.table.util.WorkspaceCreator;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.fields.CompareAgainstValueField;
import com.calnobex.ranktracker.data.fields.KeywordsField;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankTrackerProject extends WebProject {
	/////////////////////////// STRING TABLE //////////////////////////

	// encoded field names and constants, decoded once when the class is loaded
	private static final String[] STRINGS = new String[] {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	/////////////////////////// PROPERTY_DEFINITIONS //////////////////////////

	public static final URLValueField<RankTrackerProject> PROPERTY_DOMAIN = new URLValueField<>(
			STRINGS[16], RankTrackerProject.class);

	/**
	 * Holds the project's Keywords collection, which getTagUsage, the tag cascades,
	 * getSearchLimit, isIgnoreWWW and getDataGroupSetting all reach through getKeywords. The
	 * private constructor sets it, but recordLoaded does not default it.
	 */
	public static final KeywordsField<RankTrackerProject> PROPERTY_PARENT_KEYWORDS = 
		new KeywordsField<>(RankTrackerProject.class);

	/**
	 * GUI settings, created with this project as owner; recordLoaded recreates them when a stored
	 * project lacks them.
	 */
	public static final ModifiableField<RankTrackerProject, RankTrackerGUISettings> RANK_TRACKER_GUISETTINGS = new ModifiableField<>(
			STRINGS[8], RankTrackerProject.class,
			RankTrackerGUISettings.class);

	/**
	 * Report data whose customer website is tied to the domain by setDomain and, for projects
	 * loaded without report data, by recordLoaded.
	 */
	private static final ReportProjectDataField<RankTrackerProject> REPORT_PROJECT_DATA_FIELD = 
		new ReportProjectDataField<>(RankTrackerProject.class);

	/**
	 * Keyword collector settings; also the destination of the legacy collector type migration in
	 * recordLoaded.
	 */
	public static final ModifiableField<RankTrackerProject, ProjectKeywordCollectorsSettings> KEYWORD_COLLECTOR_SETTINGS = new ModifiableField<>(
			STRINGS[17], RankTrackerProject.class, ProjectKeywordCollectorsSettings.class);

	/**
	 * Engine used for popularity analysis; Google for new projects and the fallback recordLoaded
	 * applies.
	 */
	private static final SearchEngineTypeValueField<RankTrackerProject> POPULARITY_ANALYZER_TYPE = new SearchEngineTypeValueField<>(
			STRINGS[22], RankTrackerProject.class);

	private static final CompetitionTypeValueField<RankTrackerProject> COMPETITION_TYPE = new CompetitionTypeValueField<>(
			STRINGS[20], RankTrackerProject.class);

	private static final CompetitionQueryTypeValueField<RankTrackerProject> COMPETITION_QUERY_TYPE = new CompetitionQueryTypeValueField<>(
			STRINGS[18], RankTrackerProject.class);

	// legacy field, moved into KEYWORD_COLLECTOR_SETTINGS on load
	private static final TypeValueField<RankTrackerProject, KeywordCollectorType> LEGACY_KEYWORD_COLLECTOR_TYPE = (TypeValueField) new KeywordCollectorTypeValueField(
			RankTrackerProject.class);

	/**
	 * Stored as a negative flag, so isGetCompetitorsNumber and setGetCompetitorsNumber both invert
	 * it.
	 */
	private static final BooleanValueField<RankTrackerProject> DO_NOT_GET_COMPETITORS_NUMBER = new BooleanValueField<>(
			STRINGS[14], RankTrackerProject.class);

	/**
	 * Only read through getKeywordResearchWorkspacesMap; neither constructor nor recordLoaded
	 * creates or defaults it.
	 */
	private static final ModifiableField<RankTrackerProject, KeywordResearchWorkspacesMap> KEYWORD_RESEARCH_WORKSPACES = new ModifiableField<>(
			"keywordResearchWorkspaces", RankTrackerProject.class, KeywordResearchWorkspacesMap.class);
	/**
	 * Suggester workspaces by suggester type, held in this plain map on the instance rather than
	 * behind a field descriptor; a type with no workspace yields null from getSuggestersWorkspace.
	 */
	private final Map<KeywordSuggestorType, Record> suggestersWorkspaces = new HashMap<>();

	private static final ModifiableField<RankTrackerProject, CompetitorsList> COMPETITORS_LIST = new ModifiableField<>(
			STRINGS[12], RankTrackerProject.class,
			CompetitorsList.class);

	/**
	 * Project-wide competitor visibility switch that recordLoaded copies onto each competitor
	 * once, guarded by COMPETITORS_VISIBILITY_APPLIED.
	 */
	private static final BooleanValueField<RankTrackerProject> SHOW_COMPETITORS = new BooleanValueField<>(
			STRINGS[9], RankTrackerProject.class);

	private static final BooleanValueField<RankTrackerProject> COMPETITORS_VISIBILITY_APPLIED = new BooleanValueField<>(
			STRINGS[5], RankTrackerProject.class);

	/**
	 * New projects, and loaded projects lacking a color, get the first predefined color; landing
	 * pages likewise get the first predefined smooth color.
	 */
	public static final ColorValueField<RankTrackerProject> PROPERTY_PROJECT_COLOR = new ColorValueField<>(
			STRINGS[23], RankTrackerProject.class);
	
	public static final ColorValueField<RankTrackerProject> PROPERTY_LANDING_PAGES_COLOR = new ColorValueField<>(
			STRINGS[19], RankTrackerProject.class);

	public static final StringValueField<RankTrackerProject> PROPERTY_SHORT_NAME = new StringValueField<>(
			STRINGS[7], RankTrackerProject.class);

	/**
	 * Keyword height and width ratios, declared with defaults 0.6 and 0.2; only the keyword height
	 * and width accessors use them.
	 */
	private static final DoubleValueField<RankTrackerProject> KEYWORD_HEIGHT = new DoubleValueField<>(
			STRINGS[13], RankTrackerProject.class, 0.6d);

	private static final DoubleValueField<RankTrackerProject> KEYWORD_WIDTH = new DoubleValueField<>(
			STRINGS[6], RankTrackerProject.class, 0.2d);

	/**
	 * Regional engine list; ensureRegionalCustomEngines creates it when missing and adds the
	 * project's custom engines to it.
	 */
	private static final RegionSearchEngineListField<RankTrackerProject> REGIONAL_SEARCH_ENGINE_LIST = 
		new RegionSearchEngineListField<>(RankTrackerProject.class);
	
	private static final ModifiableField<RankTrackerProject, VisitsList> TOTAL_SITE_VISITS = new ModifiableField<>(
			STRINGS[1], RankTrackerProject.class, VisitsList.class);
	/**
	 * Date of the last site visits check, kept beside TOTAL_SITE_VISITS.
	 */
	public static final DateValueField<RankTrackerProject> LAST_SITE_VISITS_CHECK_DATE_FIELD = new DateValueField<>(
			STRINGS[11], RankTrackerProject.class);
	
	private static final ModifiableField<RankTrackerProject, PageVisitsList> PAGE_VISITS = new ModifiableField<>(
			STRINGS[3], RankTrackerProject.class, PageVisitsList.class);
	
	/**
	 * Report comparison baseline, PREVIOUS_MEASUREMENT for new projects; loaded projects without
	 * one take the keywords' own setting.
	 */
	public static final CompareAgainstValueField<RankTrackerProject> REPORT_COMPARE_AGAINST_FIELD = 
		new CompareAgainstValueField<>(RankTrackerProject.class);
	
	/**
	 * Domain factor selection, defaulting to SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS and kept
	 * apart from the search engine factors passed to the superclass.
	 */
	private static final ModifiableField<RankTrackerProject, UseSearchEngineFactorList> USE_DOMAIN_SEARCH_ENGINE_FACTOR_LIST = new ModifiableField<>(
			STRINGS[21], RankTrackerProject.class,
			UseSearchEngineFactorList.class);
	
	/**
	 * Declared with the raw HashMap type, so getDomainFactorValues casts it to the nested map
	 * type; neither constructor nor recordLoaded sets it, only its getter does on first access.
	 */
	public static final ModifiableField<RankTrackerProject, HashMap> DOMAIN_FACTOR_VALUES = new ModifiableField<>("domainFactorValues", RankTrackerProject.class, HashMap.class);

	private static final PopularityHistoryMapField<RankTrackerProject> POPULARITY_HISTORY_MAP = 
		new PopularityHistoryMapField<>(RankTrackerProject.class);
	
	private static final GASocialVisitsMapModifiableField<RankTrackerProject> GA_SOCIAL_VISITS_MAP = 
		new GASocialVisitsMapModifiableField<>(RankTrackerProject.class);

	
	/**
	 * Legacy binary data, set to null on every load.
	 */
	private static final BinaryFileValueField<RankTrackerProject> LEGACY_BINARY_FILE = new BinaryFileValueField<>(
			STRINGS[2], RankTrackerProject.class);

	private static final StringValueField<RankTrackerProject> PROJECT_URL_TITLE = new StringValueField<>(
			STRINGS[15], RankTrackerProject.class);

	private static final ModifiableField<RankTrackerProject, UnicodeURLList> ALTERNATE_URLS = new ModifiableField<>(
			STRINGS[4], RankTrackerProject.class, UnicodeURLList.class);

	/**
	 * Declared with true as its default.
	 */
	public static final BooleanValueField<RankTrackerProject> SHOW_SEARCH_ENGINE_UPDATE_EVENTS = new BooleanValueField<>(
			STRINGS[10], RankTrackerProject.class, true);
	
	
	/////////////////////////////// CONSTRUCTORS ///////////////////////////

	public RankTrackerProject(Database database, Identifier identifier) {
		// Loads an existing record without setting defaults; properties missing from storage stay
		// null until recordLoaded fills them.
		super(database, identifier);
	}

	/**
	 * New project that uses the major engines and major search engine factors as its defaults.
	 */
	public RankTrackerProject() {
		this(
				UseSearchEngineList.DefaultEngines.MAJOR_ENGINES,
				UseSearchEngineFactorList.DefaultSearchEnginesFactors.MAJOR_SEARCH_ENGINES_FACTORS);
	}

	private RankTrackerProject(
			UseSearchEngineList.DefaultEngines defaultEngine,
			UseSearchEngineFactorList.DefaultSearchEnginesFactors defaultSearchEnginesFactors) {
		// Each nested settings object receives this project as owner. The search engine settings
		// parameter is read through a raw RecordBeanField cast to reach setUseYahooKey.
		super(defaultEngine, defaultSearchEnginesFactors);

		set(PROPERTY_PARENT_KEYWORDS, new Keywords(this));
		set(RANK_TRACKER_GUISETTINGS, new RankTrackerGUISettings(this));

		// report settings
		set(REPORT_PROJECT_DATA_FIELD, new ReportProjectData(this));

		// popularity analyzer
		set(POPULARITY_ANALYZER_TYPE, SearchEngineList.GOOGLE);

		// keyword collector
		set(KEYWORD_COLLECTOR_SETTINGS, new ProjectKeywordCollectorsSettings(
				this));

		// Disable Yahoo API key
		((SearchEnginesAPIKeys)get((RecordBeanField) PARAMETER_SEARCH_ENGINES_SETTINGS)).setUseYahooKey(false);

		// competitors
		set(COMPETITORS_LIST, new CompetitorsList(this));

		// set default color
		set(PROPERTY_PROJECT_COLOR, UiUtil.PREDEFINED_COLORS[0]);
		
		set(PROPERTY_LANDING_PAGES_COLOR, UiUtil.PREDEFINED_SMOOTH_COLORS[0]);
		set(COMPETITION_QUERY_TYPE, CompetitionQueryType.DEFAULT);

		set(REGIONAL_SEARCH_ENGINE_LIST, new RegionSearchEngineList(this));
		set(TOTAL_SITE_VISITS, new VisitsList(this));
		
		set(COMPETITION_TYPE, CompetitionType.GOOGLE_ADWORDS);
		set(PAGE_VISITS, new PageVisitsList(this));
		
		set(REPORT_COMPARE_AGAINST_FIELD, CompareAgainst.PREVIOUS_MEASUREMENT);
		
		set(USE_DOMAIN_SEARCH_ENGINE_FACTOR_LIST, new UseSearchEngineFactorList(this, SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS));
		
		set(POPULARITY_HISTORY_MAP, new PopularityHistoryMap(this));
		
		set(GA_SOCIAL_VISITS_MAP, new GASocialVisitsMap(this));
		
		set(ALTERNATE_URLS, new UnicodeURLList(this));
		
		// competitors visibility needs no migration for new projects
		set(COMPETITORS_VISIBILITY_APPLIED, true);
	}

	/////////////////////////////// OVERRIDEN METHODS ///////////////////////////////
	
	@Override
	public void recordLoaded() {
		// Superclass load handling runs first; each block below then fills a property older
		// projects may lack, so later steps and accessors can rely on it.
		super.recordLoaded();

		if (get(RANK_TRACKER_GUISETTINGS) == null) {
			set(RANK_TRACKER_GUISETTINGS, new RankTrackerGUISettings(this));
		}
		
		// report settings
		if (get(REPORT_PROJECT_DATA_FIELD) == null) {
			set(REPORT_PROJECT_DATA_FIELD, new ReportProjectData(this));
			// The website is copied from the domain only when the report data is created here;
			// existing report data keeps its stored website.
			getReportProjectData().getCustomerInformation().setWebsite(getDomain());
		}

		if (get(POPULARITY_ANALYZER_TYPE) == null) {
			set(POPULARITY_ANALYZER_TYPE, SearchEngineList.GOOGLE);
		}
		
		// Must precede the legacy migration below, which writes the collector type into these
		// settings.
		if (get(KEYWORD_COLLECTOR_SETTINGS) == null) {
			set(KEYWORD_COLLECTOR_SETTINGS, new ProjectKeywordCollectorsSettings(
					this));
		}

		// Moves a stored legacy collector type into the collector settings, mapping OVERTURE to
		// the Google AdWords keyword tool, then clears the legacy field so later loads skip this
		// block.
		if (get(LEGACY_KEYWORD_COLLECTOR_TYPE) != null) {
			final ProjectKeywordCollectorsSettings settings = get(KEYWORD_COLLECTOR_SETTINGS);
			KeywordCollectorType type = get(LEGACY_KEYWORD_COLLECTOR_TYPE);
			if (type == KeywordCollectorList.OVERTURE) {
				type = KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL;
			}
			settings.setKeywordCollectorType(type);

			set(LEGACY_KEYWORD_COLLECTOR_TYPE, null);
		}

		// Depends on the null check above having set an analyzer; a stored analyzer whose type id
		// equals the first string-table entry is replaced by Google.
		if (get(POPULARITY_ANALYZER_TYPE).getType().equals(STRINGS[0])) {
			set(POPULARITY_ANALYZER_TYPE, SearchEngineList.GOOGLE);
		}

		if (get(COMPETITORS_LIST) == null) {
			set(COMPETITORS_LIST, new CompetitorsList(this));
		}

		if (get(PROPERTY_PROJECT_COLOR) == null) {
			set(PROPERTY_PROJECT_COLOR, UiUtil.PREDEFINED_COLORS[0]);
		}
		
		if (get(PROPERTY_LANDING_PAGES_COLOR) == null) {
			set(PROPERTY_LANDING_PAGES_COLOR, UiUtil.PREDEFINED_SMOOTH_COLORS[0]);
		}

		// Derives the short name from the domain's Unicode string, as setDomain does, only when
		// none was stored.
		if (get(PROPERTY_SHORT_NAME) == null) {
			set(PROPERTY_SHORT_NAME, StringUtil.getShortName(getDomain().toUnicodeString()));
		}

		if (get(COMPETITION_QUERY_TYPE) == null) {
			set(COMPETITION_QUERY_TYPE, CompetitionQueryType.DEFAULT);
		}

		if (get(TOTAL_SITE_VISITS) == null) {
			set(TOTAL_SITE_VISITS, new VisitsList(this));
		}

		if (get(COMPETITION_TYPE) == null) {			
			set(COMPETITION_TYPE, CompetitionType.GOOGLE_ADWORDS);
		}
		
		if (get(PAGE_VISITS) == null) {
			set(PAGE_VISITS, new PageVisitsList(this));
		}
		
		// Makes sure the regional list exists and holds every custom engine the project uses.
		ensureRegionalCustomEngines();

		// A missing report comparison falls back to the keywords' own compare-against setting.
		if (getReportCompareAgainst() == null) {
			setReportCompareAgainst(getKeywords().getCompareAgainst());
		}
		
		if (get(USE_DOMAIN_SEARCH_ENGINE_FACTOR_LIST) == null) {
			set(USE_DOMAIN_SEARCH_ENGINE_FACTOR_LIST, new UseSearchEngineFactorList(this, SEOFactorsSettings.DEFAULT_DOMAIN_FACTORS));			
		}
		
		if (get(POPULARITY_HISTORY_MAP) == null) {
			set(POPULARITY_HISTORY_MAP, new PopularityHistoryMap(this));			
		}
		
		if (get(GA_SOCIAL_VISITS_MAP) == null) {
			set(GA_SOCIAL_VISITS_MAP, new GASocialVisitsMap(this));
		}
		
		// One-time migration: copies the project-wide show-competitors flag onto every competitor,
		// then marks it applied so later loads leave per-competitor choices alone.
		if (!get(COMPETITORS_VISIBILITY_APPLIED)) {
			boolean showCompetitors = get(SHOW_COMPETITORS);			
			for(Competitor c: getCompetitorsList()) {
				c.setVisible(showCompetitors);
			}

			set(COMPETITORS_VISIBILITY_APPLIED, true);
		}

		set(LEGACY_BINARY_FILE, null);

		if (get(ALTERNATE_URLS) == null) {
			set(ALTERNATE_URLS, new UnicodeURLList(this));
		}
	}


	/**
	 * Creates and stores an empty regional list when none exists, then adds each custom engine
	 * from the project's engine list that the regional list lacks, so repeated calls add no
	 * duplicates. Non-custom engines are never added here, and a null engine list adds nothing.
	 */
	private void ensureRegionalCustomEngines() {
		RegionSearchEngineList regionalSearchEngineList = get(REGIONAL_SEARCH_ENGINE_LIST);
		if (regionalSearchEngineList == null) {
			regionalSearchEngineList = new RegionSearchEngineList(this);
			set(REGIONAL_SEARCH_ENGINE_LIST, regionalSearchEngineList);
		}
		
		UseSearchEngineList useSearchEngineList = getUseSearchEngineList();
		if (useSearchEngineList != null) {
			for (SearchEngineType e : useSearchEngineList) {
				if (e.isCustom() && !regionalSearchEngineList.contains(e)) {
					regionalSearchEngineList.add(e);
				}
			}
		}
	}

	@Override
	public UnicodeURL getDomain() {
		return get(PROPERTY_DOMAIN);
	}

	/**
	 * Also overwrites the short name, discarding any name set through setShortName, and updates
	 * the report's customer website; the report data must already exist, which the new-project
	 * constructor and recordLoaded provide.
	 */
	public void setDomain(UnicodeURL domain) {
		set(PROPERTY_DOMAIN, domain);
		
		set(PROPERTY_SHORT_NAME, StringUtil.getShortName(domain.toUnicodeString()));
		
		getReportProjectData().getCustomerInformation().setWebsite(domain);
	}
	
	/**
	 * Counts keywords, not occurrences, so a keyword holding the tag twice adds one. For tag lists
	 * [a, b], [] and [a, a], getTagUsage("a") returns 2; empty lists are skipped before the
	 * contains check.
	 */
	public int getTagUsage(String tag) {
		int usages = 0;
		for (Keyword k : getKeywords().getKeywordsList()) {
			List<String> tags = k.getTags();
			if(tags.isEmpty()) {
				continue;
			}
			if(tags.contains(tag)) {
				 usages++;
			}
		}

		return usages;
	}
	
	/**
	 * Removes the tag from each keyword holding it and writes the list back through setTags.
	 * List.remove(Object) drops only the first match, so [a, a] becomes [a].
	 */
	public void deleteTagCascade(String tag) {
		for (Keyword k : getKeywords().getKeywordsList()) {
			List<String> tags = k.getTags();
			if(tags.contains(tag)) {
				tags.remove(tag);
				k.setTags(tags);
			}
		}
	}
	
	/**
	 * Replaces only the first occurrence in each keyword: [x, old, old] becomes [x, new, old]. A
	 * keyword that already holds newValue ends up holding it twice.
	 */
	public void replaceTagCascade(String oldValue, String newValue) {
		for (Keyword k : getKeywords().getKeywordsList()) {
			List<String> tags = k.getTags();
			if(tags.contains(oldValue)) {
				
				int index = tags.indexOf(oldValue);
				tags.set(index, newValue);
				
				k.setTags(tags);
			}
		}
	}

	public Keywords getKeywords() {
		return get(PROPERTY_PARENT_KEYWORDS);
	}

	public RankTrackerGUISettings getRankTrackerGUISettings() {
		return get(RANK_TRACKER_GUISETTINGS);
	}

	public ReportProjectData getReportProjectData() {
		return get(REPORT_PROJECT_DATA_FIELD);
	}

	/**
	 * Not stored on the project; follows the www-equivalence flag of the keyword tracking
	 * settings.
	 */
	@Override
	public boolean isIgnoreWWW() {
		return getKeywords().getKeywordTrackingSettings()
				.isWwwAndNotWwwTheSame();
	}

	public SearchEngineType getPopularityAnalyzerType() {
		return get(POPULARITY_ANALYZER_TYPE);
	}

	public void setPopularityAnalyzerType(SearchEngineType type) {
		set(POPULARITY_ANALYZER_TYPE, type);
	}

	/** The keyword research workspaces of older projects, or null. */
	public KeywordResearchWorkspacesMap getKeywordResearchWorkspacesMap() {
		return get(KEYWORD_RESEARCH_WORKSPACES);
	}

	/**
	 * Returns null for a suggester type that was never set.
	 */
	public Record getSuggestersWorkspace(KeywordSuggestorType suggestorType) {
		return suggestersWorkspaces.get(suggestorType);
	}

	/**
	 * Builds the workspace from the project's Keywords through the given creator and replaces any
	 * earlier workspace for that suggester type.
	 */
	public void setSuggestersWorkspace(KeywordSuggestorType suggestorType, WorkspaceCreator creator) {
		suggestersWorkspaces.put(suggestorType, creator.create(getKeywords()));
	}

	public ProjectKeywordCollectorsSettings getProjectKeywordCollectorSettings() {
		return get(KEYWORD_COLLECTOR_SETTINGS);
	}

	/**
	 * True unless the negative flag is set.
	 */
	public boolean isGetCompetitorsNumber() {
		return !get(DO_NOT_GET_COMPETITORS_NUMBER);
	}

	public void setGetCompetitorsNumber(boolean get) {
		set(DO_NOT_GET_COMPETITORS_NUMBER, !get);
	}

	public CompetitorsList getCompetitorsList() {
		return get(COMPETITORS_LIST);
	}

	public void setShowCompetitors(boolean value) {
		set(SHOW_COMPETITORS, value);
	}

	public Color getProjectColor() {
		return get(PROPERTY_PROJECT_COLOR);
	}

	public void setProjectColor(Color color) {
		set(PROPERTY_PROJECT_COLOR, color);
	}
	
	public void setLandingPagesColor(Color color) {
		set(PROPERTY_LANDING_PAGES_COLOR, color);
	}

	public String getShortName() {
		return get(PROPERTY_SHORT_NAME);
	}

	public void setShortName(String name) {
		set(PROPERTY_SHORT_NAME, name);
	}

	public CompetitionQueryType getCompetitionQueryType() {
		return get(COMPETITION_QUERY_TYPE);
	}

	public void setCompetitionQueryType(CompetitionQueryType type) {
		set(COMPETITION_QUERY_TYPE, type);
	}
	
	public CompetitionType getCompetitionType() {
		return get(COMPETITION_TYPE);
	}
	
	public void setCompetitionType(CompetitionType type) {
		set(COMPETITION_TYPE, type);
	}

	public double getKeywordHeight() {
		return get(KEYWORD_HEIGHT);
	}

	public double getKeywordWidth() {
		return get(KEYWORD_WIDTH);
	}

	public RegionSearchEngineList getRegionalSearchEngineList() {
		return get(REGIONAL_SEARCH_ENGINE_LIST);
	}

	public void setKeywordWidth(double width) {
		set(KEYWORD_WIDTH, width);
	}

	public void setKeywordHeight(double height) {
		set(KEYWORD_HEIGHT, height);
	}

	public VisitsList getTotalSiteVisits() {
		return get(TOTAL_SITE_VISITS);
	}
	
	public void setLastSiteVisitsCheckDate(Date date) {
		set(LAST_SITE_VISITS_CHECK_DATE_FIELD, date);
	}
	
	public Date getLastSiteVisitCheckDate() {
		return get(LAST_SITE_VISITS_CHECK_DATE_FIELD);
	}
	
	public PageVisitsList getPageVisits() {
		return get(PAGE_VISITS);
	}

	/**
	 * Delegates to Keywords, which holds the data group settings.
	 */
	public com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings getDataGroupSetting(com.calnobex.ranktracker.data.util.KeywordDataGroup dataGroup) {
		return getKeywords().getDataGroupSetting(dataGroup);
	}

	public CompareAgainst getReportCompareAgainst() {
		return get(REPORT_COMPARE_AGAINST_FIELD);
	}
	
	public void setReportCompareAgainst(CompareAgainst compareAgainst) {
		set(REPORT_COMPARE_AGAINST_FIELD, compareAgainst);
	}
	
	public UseSearchEngineFactorList getUseDomainSearchEngineFactorList() {
		return get(USE_DOMAIN_SEARCH_ENGINE_FACTOR_LIST);
	}
	
	/** The domain factor values last fetched, by site URL, then by factor type id. */
	@SuppressWarnings("unchecked")
	public HashMap<String, HashMap<String, DomainAnalyzeResult.FactorValue>> getDomainFactorValues() {
		// Creates and stores an empty map on first access, so the getter returns a map rather than
		// null.
		if (get(DOMAIN_FACTOR_VALUES) == null)
			set(DOMAIN_FACTOR_VALUES, new HashMap<>(), false);
		return get(DOMAIN_FACTOR_VALUES);
	}

	public void setDomainFactorValues(HashMap<String, HashMap<String, DomainAnalyzeResult.FactorValue>> values) {
		set(DOMAIN_FACTOR_VALUES, values);
	}
	
	public PopularityHistoryMap getPopularityHistoryMap() {
		return get(POPULARITY_HISTORY_MAP);
	}
	
	public GASocialVisitsMap getGaSocialVisitsMap() {
		return get(GA_SOCIAL_VISITS_MAP);
	}
	
	public boolean isShowSearchEngineUpdateEvents() {
		return get(SHOW_SEARCH_ENGINE_UPDATE_EVENTS);
	}
	
	public void setShowSearchEngineUpdateEvents(boolean visible) {
		set(SHOW_SEARCH_ENGINE_UPDATE_EVENTS, visible);
	}
	
	/**
	 * Get alternate project url visible title 
	 * @return the project url visible title
	 */
	public String getProjectUrlTitle() {
		return get(PROJECT_URL_TITLE);
	}
	
	public void setProjectUrlTitle(String title) {
		set(PROJECT_URL_TITLE, title);
	}
	
	public UnicodeURLList getAlternateUrls() {
		return get(ALTERNATE_URLS);		
	}

	/**
	 * Reads the positions limit from the keyword tracking settings' search limits; the project
	 * itself stores no limit.
	 */
	public int getSearchLimit() {
		KeywordTrackingSettings settings = getKeywords().getKeywordTrackingSettings();
		
		return settings.getKeywordsSearchLimits().getPositionsLimit();
	}

	// XORs every character with a repeating five-value key
	private static String decode(String value) {
		// Each character is XORed with a mask chosen by its index mod 5: index 7 gives 2 and uses
		// 94, and index 10 gives 0 and starts the cycle again at 50. Running decode twice returns
		// the input, and the result is interned so equal names share one String instance.
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 50;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 94;
					break;
				case 3:
					mask = 74;
					break;
				default:
					mask = 119;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
}
