/*
 * Serves one RankTrackerProject: simple getters read straight from it, update methods write
 * results and settings back into it, and events go out through the shared publisher. The per-area
 * services are created lazily on first request and then reused, all over the same project and
 * publisher, so any state they keep is shared by every caller of this instance. Lexical
 * similarity, the add-keyword flag and the competitor-suggester and top-pages workspaces live only
 * in this object. The tracked-keyword and keyword-suggester workspaces and the domain factors are
 * written to the project.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.factors.util.DomainAnalyzeResult;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.ProjectInfo;
import com.calnobex.commons.application.service.GoogleAnalyticsService;
import com.calnobex.commons.application.service.GoogleSearchConsoleService;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.commons.application.service.SyncService;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.table.util.WorkspaceCreator;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.DomainFactorsMap;
import com.calnobex.ranktracker.data.PageSessionsMap;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.event.AddNewKeywordsButtonPressedEvent;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The services of one open project, working on its records and publishing changes on the event bus. */
public class RankTrackerProjectServiceImpl implements RankTrackerProjectService {
	private final RankTrackerProject project;
	private final EventPublisherSubscriber eventPublisher;
	/**
	 * Competitor suggester workspaces by suggester type; a type with no entry reads as null.
	 */
	private final Map<Object, Record> suggestersWorkspaces = new HashMap<>();
	/**
	 * Null until setTopPagesWorkspace runs.
	 */
	private Record topPagesWorkspace;
	/**
	 * The lazy service fields below start null; their getters fill them on first use and return
	 * the same object afterwards.
	 */
	private TrackedKeywordService trackedKeywordService;
	private KeywordHistoryService keywordHistoryService;
	private FoundSuggestedKeywordService foundSuggestedKeywordService;
	private KeywordCollectorService keywordCollectorService;
	private KeywordResearchSettingsService keywordResearchSettingsService;
	private CompetitorResearchService competitorResearchService;
	private SerpAnalysisService serpAnalysisService;
	private GoogleAnalyticsService googleAnalyticsService;
	private GoogleSearchConsoleService googleSearchConsoleService;
	private PageSpeedService pageSpeedService;
	private SyncService syncService;
	/**
	 * Per-session only: it is never written to the project, so each new instance starts at LOW.
	 */
	private LexicalSimilarity lexicalSimilarity = LexicalSimilarity.LOW;
	private boolean addKeywordButtonPressed;

	public RankTrackerProjectServiceImpl(RankTrackerProject project, RankTrackerApplicationController applicationController, EventPublisherSubscriber eventPublisher) {
		this.project = project;
		this.eventPublisher = eventPublisher;
	}

	public ProjectId getProjectId() {
		return project.getProjectId();
	}

	public ProjectInfo getProjectInfo() {
		// A new ProjectInfo pairing the id and short name on every call.
		return new ProjectInfo(getProjectId(), getShortName());
	}

	public String getShortName() {
		return project.getShortName();
	}

	@Override
	public java.awt.Color getProjectColor() {
		return project.getProjectColor();
	}

	public UnicodeURL getProjectUrl() {
		return project.getProjectUrl();
	}

	public boolean isIgnoreWWW() {
		return project.isIgnoreWWW();
	}

	public List<SearchEngineType> getSearchEngines() {
		// Copied so callers can change the returned list without altering the project's own list;
		// the regional list below is copied the same way.
		return new ArrayList<>(project.getUseSearchEngineList());
	}

	public List<SearchEngineType> getCustomSearchEngines() {
		return new ArrayList<>(project.getRegionalSearchEngineList());
	}

	public SearchEngineType getPopularityAnalyzerType() {
		return project.getPopularityAnalyzerType();
	}

	public SearchEngineType getCompetitionSearchEngineType() {
		return project.getPopularityAnalyzerType();
	}

	public CompetitionType getCompetitionType() {
		return project.getCompetitionType();
	}

	public CompetitionQueryType getCompetitionQueryType() {
		return project.getCompetitionQueryType();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<SearchEngineFactorType<? extends Comparable>> getDomainSearchEngineFactors() {
		return new ArrayList(project.getUseDomainSearchEngineFactorList());
	}

	public List<? extends ICompetitor> getCompetitors() {
		// Returned as the project gives it, without the copy made for the search engine lists.
		return project.getCompetitorsList();
	}

	public Profile getCustomerProfile() {
		return project.getReportProjectData().getCustomerInformation();
	}

	public SearchEnginesAPIKeys getSearchEnginesAPIKeysSettings() {
		return project.getSearchEnginesSettings();
	}

	public IKeywordTrackingSettings getKeywordTrackingSettings() {
		return project.getKeywords().getKeywordTrackingSettings();
	}

	public LexicalSimilarity getLexicalSimilarity() {
		return lexicalSimilarity;
	}

	public void setLexicalSimilarity(LexicalSimilarity lexicalSimilarity) {
		// Sets the in-memory value only; the project is not marked modified.
		this.lexicalSimilarity = lexicalSimilarity;
	}

	public boolean isAddKeywordButtonPressed() {
		return addKeywordButtonPressed;
	}

	public void setAddKeywordButtonPressed() {
		// The flag is only ever raised here; nothing in this class resets it.
		addKeywordButtonPressed = true;
		eventPublisher.publish(new AddNewKeywordsButtonPressedEvent(getProjectId()));
	}

	/** Stores what the checks found: positions of the project's URL and of each competitor, and the SERP if it is recorded. */
	public void addScanResults(List<ScanKeywordResult> results) {
		// Fetched once before the loop; it is created on first use if needed.
		TrackedKeywordService service = getTrackedKeywordsService();
		for (ScanKeywordResult result : results) {
			PositionAnalyzerResult analyzerResult = result.getPositionAnalyzerResult();
			// Positions are looked up by URL; a null list means the analyzer has nothing for that
			// URL, and the keyword gets no project position for this engine.
			List<PositionResult> positions = analyzerResult.getPositionsResults().get(getProjectUrl());
			if (positions != null)
				service.addPosition(result.getKeyword(), result.getSearchEngineType(), positions);
			// Each competitor from the project's list is looked up by its own URL in the same way;
			// for example, with two competitors and only one of their URLs in the results, one
			// competitor position is added.
			for (Competitor competitor : project.getCompetitorsList()) {
				positions = analyzerResult.getPositionsResults().get(competitor.getURL());
				if (positions != null)
					service.addCompetitorPosition(result.getKeyword(), competitor, result.getSearchEngineType(), positions);
			}
			// Both conditions must hold: a result without a SERP day, or a project with SERP
			// recording off, stores no SERP history even though positions were stored.
			if (analyzerResult.getSerpHistoryDay() != null && getKeywordTrackingSettings().isRecordSerpHistory())
				service.addSerpHistory(result.getKeyword(), result.getSearchEngineType(), analyzerResult.getCheckDate(), analyzerResult.getSerpHistoryDay());
		}
	}

	public void updateDomainFactors(DomainAnalyzeResult result) {
		updateDomainFactors(getProjectUrl(), result);
	}

	public void updateCompetitorDomainFactors(ICompetitor competitor, DomainAnalyzeResult result) {
		updateDomainFactors(competitor.getURL(), result);
	}

	/**
	 * Merges one site's factor values into the project's map, keyed by the site's string form.
	 * Both the outer map and the site's inner map are copied first, so the project's current maps
	 * are not changed in place, and the new outer map is handed to setDomainFactorValues. Values
	 * merge by factor type name: stored {A:1, B:2} plus a result of {B:3, C:4} gives {A:1, B:3,
	 * C:4}. A site seen for the first time starts from an empty map.
	 */
	private void updateDomainFactors(UnicodeURL site, DomainAnalyzeResult result) {
		HashMap<String, HashMap<String, DomainAnalyzeResult.FactorValue>> sites = new HashMap<>(project.getDomainFactorValues());
		HashMap<String, DomainAnalyzeResult.FactorValue> values = new HashMap<>(sites.getOrDefault(String.valueOf(site), new HashMap<>()));
		result.getFactorValues().forEach((type, value) -> values.put(type.getType(), value));
		sites.put(String.valueOf(site), values);
		project.setDomainFactorValues(sites);
	}

	public void setTrackedKeywordWorkspaces(WorkspaceCreator creator) {
		// Creates the workspaces from the project's keywords and stores them there, replacing any
		// previous ones.
		project.getKeywords().setWorkspaces(creator.create(project.getKeywords()));
	}

	public IWorkspace getSuggestersWorkspace(KeywordSuggestorType suggestorType) {
		// Kept in the project, unlike competitor suggester workspaces; the stored object is cast
		// to IWorkspace.
		return (IWorkspace) project.getSuggestersWorkspace(suggestorType);
	}

	public void setSuggestersWorkspace(KeywordSuggestorType suggestorType, WorkspaceCreator creator) {
		project.setSuggestersWorkspace(suggestorType, creator);
	}

	public IWorkspace getCompetitorSuggesterWorkspace(CompetitorSuggesterType suggesterType) {
		return (IWorkspace) suggestersWorkspaces.get(suggesterType);
	}

	public void setCompetitorSuggesterWorkspace(CompetitorSuggesterType suggesterType, WorkspaceCreator creator) {
		// Replaces any workspace already held for that type; it is built from the project's
		// keywords.
		suggestersWorkspaces.put(suggesterType, creator.create(project.getKeywords()));
	}

	public IWorkspace getTopPagesWorkspace() {
		// The creator's Record is cast back to IWorkspace on read.
		return (IWorkspace) topPagesWorkspace;
	}

	public void setTopPagesWorkspace(WorkspaceCreator creator) {
		topPagesWorkspace = creator.create(project.getKeywords());
	}

	public void setDataGroupSettings(KeywordDataGroupPredefinedSettingsFactory factory) {
		// Overwrites the setting of every data group, so custom group settings are replaced by the
		// factory's predefined ones.
		for (KeywordDataGroup dataGroup : KeywordDataGroup.values())
			project.getKeywords().setDataGroupSetting(dataGroup, factory.createPredefinedSettings(dataGroup));
	}

	public ICompareAgainst getReportCompareAgainst() {
		return (ICompareAgainst) project.getReportCompareAgainst();
	}

	public List<UnicodeURL> getAlternateUrls() {
		return new ArrayList<>(project.getAlternateUrls());
	}

	public ICompareAgainst getCompareAgainst() {
		// Read from the keywords, not from the project-level value used by
		// getReportCompareAgainst.
		return project.getKeywords().getCompareAgainst();
	}

	/** None: the project keeps no picture of its site. */
	@Override
	public BinaryFile getDomainThumbnail() {
		return null;
	}

	/** Per-page sessions come from Google Analytics; the project records none. */
	@Override
	public PageSessionsMap getPageSessionsMap() {
		return new PageSessionsMap();
	}

	@Override
	public IPopularityHistoryMap getDomainPopularityHistoryMap() {
		// A new DomainFactorsMap over the project URL on each call.
		return new DomainFactorsMap(project, getProjectUrl());
	}

	@Override
	public TotalSessionsService getTotalSessionsService() {
		// Built anew on each call, unlike the lazily cached services below.
		return new TotalSessionsService(project);
	}

	/** When the first keyword was added; now if there is none. */
	@Override
	public Date getEntranceDate() {
		// Takes the minimum over the tracked keywords' entrance dates; for example, keywords
		// entered on day 5 and day 2 give day 2.
		return getTrackedKeywordsService().getKeywords().stream().map(ITrackedKeyword::getEntranceDate).min(Date::compareTo).orElseGet(Date::new);
	}

	public TrackedKeywordService getTrackedKeywordsService() {
		// Created on first call and reused; addScanResults and the SERP analysis service both go
		// through this getter, so they share the instance.
		if (trackedKeywordService == null)
			trackedKeywordService = new TrackedKeywordService(project, eventPublisher);
		return trackedKeywordService;
	}

	public KeywordHistoryService getKeywordListService() {
		if (keywordHistoryService == null)
			keywordHistoryService = new KeywordHistoryService(project, eventPublisher);
		return keywordHistoryService;
	}

	public FoundSuggestedKeywordService getFoundSuggestedKeywordService() {
		if (foundSuggestedKeywordService == null)
			foundSuggestedKeywordService = new FoundSuggestedKeywordService(project, eventPublisher);
		return foundSuggestedKeywordService;
	}

	public KeywordCollectorService getKeywordCollectorService() {
		if (keywordCollectorService == null)
			keywordCollectorService = new KeywordCollectorService(project, eventPublisher);
		return keywordCollectorService;
	}

	public KeywordResearchSettingsService getKeywordResearchSettingsService() {
		if (keywordResearchSettingsService == null)
			keywordResearchSettingsService = new KeywordResearchSettingsService(project, eventPublisher);
		return keywordResearchSettingsService;
	}

	public CompetitorResearchService getCompetitorResearchSettingsService() {
		if (competitorResearchService == null)
			competitorResearchService = new CompetitorResearchService(project, eventPublisher);
		return competitorResearchService;
	}

	public SerpAnalysisService getSerpAnalysisService() {
		// Reuses the tracked keyword service from getTrackedKeywordsService, creating it first if
		// needed, so keywords moved from the SERP analysis land in the same service.
		if (serpAnalysisService == null)
			serpAnalysisService = new SerpAnalysisService(project, getTrackedKeywordsService());
		return serpAnalysisService;
	}

	public GoogleAnalyticsService getGoogleAnalyticsService() {
		// The Google, page speed and sync services are built over the same project and publisher,
		// once per instance.
		if (googleAnalyticsService == null)
			googleAnalyticsService = new GoogleAnalyticsService(project, eventPublisher);
		return googleAnalyticsService;
	}

	public GoogleSearchConsoleService getGoogleSearchConsoleService() {
		if (googleSearchConsoleService == null)
			googleSearchConsoleService = new GoogleSearchConsoleService(project, eventPublisher);
		return googleSearchConsoleService;
	}

	public PageSpeedService getPageSpeedService() {
		if (pageSpeedService == null)
			pageSpeedService = new PageSpeedService(project, eventPublisher);
		return pageSpeedService;
	}

	public SyncService getSyncService() {
		if (syncService == null)
			syncService = new SyncService(project, eventPublisher);
		return syncService;
	}
}
