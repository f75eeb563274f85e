package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SerpAnalysisResult;
import com.calnobex.ranktracker.data.SerpData;
import com.calnobex.ranktracker.data.util.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SERP analysis of a project: the keyword and search engine analysed, kept in the project. */
public class SerpAnalysisService {
	private final RankTrackerProject project;
	private final TrackedKeywordService trackedKeywordService;
	/** The results of the analysis run in this session (pages in SERP order, the landing page when not among them). */
	private volatile List<SerpAnalysisResult> results = new ArrayList<>();
	private volatile SerpAnalysisResult landingPageResult;
	private final Map<UnicodeURL, GooglePageSpeed> pageSpeeds = new ConcurrentHashMap<>();
	private final Map<CompetitionType, Double> competitions = new ConcurrentHashMap<>();
	private volatile CollectedKeyword collectedKeyword;

	public SerpAnalysisService(RankTrackerProject project, TrackedKeywordService trackedKeywordService) {
		this.project = project;
		this.trackedKeywordService = trackedKeywordService;
	}

	/** Tracks the analysed keyword in the project, in the group of that name (none: ungrouped). */
	public void moveKeywordToProject(String groupName) {
		trackedKeywordService.updateGroup(trackedKeywordService.addKeyword(getKeyword()).getId(), groupName);
	}

	public String getKeyword() {
		return (String) project.getKeywords().getResearchSettings().get("serpAnalysis.keyword");
	}

	/** Switches the analysis to the keyword and search engine (kept by its id). */
	public void changeParameters(String keyword, SearchEngineType searchEngineType) {
		project.getKeywords().getResearchSettings().put("serpAnalysis.keyword", keyword);
		project.getKeywords().getResearchSettings().put("serpAnalysis.searchEngine", searchEngineType.getType());
		project.setModified(true);
		results = new ArrayList<>();
		landingPageResult = null;
		pageSpeeds.clear();
		competitions.clear();
		collectedKeyword = null;
	}

	public void updateResults(List<SerpAnalysisResult> results, SerpAnalysisResult landingPageResult) {
		this.results = new ArrayList<>(results);
		this.landingPageResult = landingPageResult;
	}

	public List<SerpAnalysisResult> getResults() {
		return results;
	}

	/** The analysed SERP's pages, each at its position. */
	public List<SerpData> getSerpData() {
		List<SerpData> serpData = new ArrayList<>();
		for (SerpAnalysisResult result : results) {
			serpData.add(new SerpData(result, new Position(serpData.size() + 1)));
		}
		return serpData;
	}

	public SerpAnalysisResult getLandingPageResult() {
		return landingPageResult;
	}

	public void updatePageSpeed(UnicodeURL page, GooglePageSpeed pageSpeed) {
		pageSpeeds.put(page, pageSpeed);
	}

	public void updateCompetition(CompetitionType competitionType, Double competition) {
		competitions.put(competitionType, competition);
	}

	public void updateCollectedKeyword(CollectedKeyword collectedKeyword) {
		this.collectedKeyword = collectedKeyword;
	}
}
