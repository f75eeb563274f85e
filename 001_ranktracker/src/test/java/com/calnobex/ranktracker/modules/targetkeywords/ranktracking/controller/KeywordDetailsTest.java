/*
 * Checks SERP analysis and visibility scoring on a project rebuilt before each test: red shoes
 * ranked 5 a day ago and 1 now, and blue shoes ranked 40 now, both on the first search engine. The
 * application and a two-page index are set up once for the class, and those pages decide the SERP
 * order.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class KeywordDetailsTest {
	static RankTrackerApplicationController app;
	RankTrackerProjectService projectService;
	TrackedKeywordService service;
	RankTrackerProject project;
	SearchEngineType engine;

	@BeforeAll
	static void startApplication() throws Exception {
		Path pages = Files.createTempDirectory("pages");
		// The first page repeats red shoes three times and the second, on the project's domain,
		// once; the analysis is expected to list them in that order.
		Files.writeString(pages.resolve("a.txt"), "https://shoes.example.org/\nShoe shop\nred shoes red shoes red shoes\n");
		Files.writeString(pages.resolve("b.txt"), "https://example.com/red\nRed shoes\nred shoes\n");
		System.setProperty("ranktracker.pageindex", pages.toString());
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void project() throws Exception {
		project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		projectService = app.createProjectService(project);
		service = projectService.getTrackedKeywordsService();
		service.addKeywords(List.of("red shoes", "blue shoes"), List.of());
		engine = project.getUseSearchEngineList().getList().get(0);
		long now = System.currentTimeMillis();
		// Two checks for red shoes give the comparison a previous measurement at position 5.
		check("red shoes", now - 86_400_000L, 5);
		check("red shoes", now, 1);
		check("blue shoes", now, 40);
	}

	void check(String query, long date, int rank) throws Exception {
		service.addPosition(query, engine, List.of(PositionResult.ranked(new Date(date), rank, new UnicodeURL("https://example.com/red"), null)));
	}

	@Test
	void serpAnalysisRunsToItsEndOverThePagesOfTheIndex() throws Exception {
		// The task runs in the background, and the loop waits up to 10 s for results to appear.
		app.getTaskService().addSerpAnalysisTask("red shoes", engine, projectService, null, id -> { });
		SerpAnalysisService serp = projectService.getSerpAnalysisService();
		for (int i = 0; i < 100 && serp.getResults().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals("red shoes", serp.getKeyword());
		assertEquals(List.of("https://shoes.example.org/", "https://example.com/red"),
				serp.getResults().stream().map(r -> r.getPage().toUnicodeString()).toList());
	}

	@Test
	void visibilityScoresTheTopThirtyAtTheCheckAndAtTheComparisonPoint() {
		Keyword red = keyword("red shoes");
		ICompareAgainst previous = new CompareAgainst(CompareType.PREVIOUS_MEASUREMENT);
		// Rank 1 scores 30, and the difference of 4 against the previous check means rank 5 scored
		// 26.
		assertEquals(30, red.getVisibilityScore(ICompareAgainst.CURRENT_MEASUREMENT, List.of(engine)));
		assertEquals(4, red.getVisibilityScoreDifference(ICompareAgainst.CURRENT_MEASUREMENT, previous, List.of(engine)));
		// Rank 40 is outside the top 30 and scores 0, so the project total for the engine is red's
		// 30 alone.
		assertEquals(0, keyword("blue shoes").getVisibilityScore(ICompareAgainst.CURRENT_MEASUREMENT, List.of(engine)));
		assertEquals(30, project.getKeywords().getKeywordsList().getVisibilityScore(engine));
	}

	Keyword keyword(String query) {
		return project.getKeywords().getKeywordsList().getByQuery(query);
	}
}
