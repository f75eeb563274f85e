/*
 * Round-trips a project through the application's project file filters into a JUnit temporary
 * directory. JUnit builds a new instance per test, so each test gets its own project with the
 * example.com URL, made by the application RankTrackerApplicationStarterTest supplies. saveAndOpen
 * writes with a filter, checks that the filter accepts the file and reads it back, and the tests
 * compare the read project with what was set.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.AbstractProjectFileFilter;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.RankTrackerApplicationStarterTest;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RankTrackerProjectFileFilterTest {
	@TempDir
	File dir;
	private final RankTrackerApplicationController app = RankTrackerApplicationStarterTest.app();
	private final RankTrackerProject project = app.getProjectFactory().create();

	RankTrackerProjectFileFilterTest() throws Exception {
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
	}

	/**
	 * The file name gets the filter's extension before writing, so accept is checked on a name
	 * that filter produced.
	 */
	private RankTrackerProject saveAndOpen(AbstractProjectFileFilter filter) throws Exception {
		File file = filter.withExtension(new File(dir, "example"));
		filter.write(project, file, app.getClassMapper());
		assertTrue(filter.accept(file));
		return (RankTrackerProject) filter.read(file, app.getClassMapper());
	}

	@Test
	void savedProjectOpensWithItsDomainKeywordsAndPositions() throws Exception {
		TrackedKeywordService keywords = app.createProjectService(project).getTrackedKeywordsService();
		keywords.addKeyword("red shoes");
		keywords.addKeyword("blue shoes");
		keywords.addPosition("red shoes", SearchEngineList.GOOGLE, List.of(PositionResult.ranked(new Date(), 3, new UnicodeURL("https://example.com/red"), null)));
		// Both the plain and the compressed filter must give back the domain, both keywords, rank
		// 3 for "red shoes" and no Google position for "blue shoes".
		for (AbstractProjectFileFilter filter : List.of(app.getProjectFileFilter(), app.getCompressedProjectFileFilter())) {
			RankTrackerProject read = saveAndOpen(filter);
			assertEquals("https://example.com/", read.getDomain().toString());
			TrackedKeywordService readKeywords = app.createProjectService(read).getTrackedKeywordsService();
			assertEquals(2, readKeywords.getKeywordsCount());
			assertEquals(3, readKeywords.getKeywordByQuery("red shoes").getPosition(SearchEngineList.GOOGLE).getPosition());
			assertNull(readKeywords.getKeywordByQuery("blue shoes").getPosition(SearchEngineList.GOOGLE));
		}
	}

	@Test
	void twoFieldsWithEmptyNamesKeepTheirOwnValues() throws Exception {
		// The two properties share one key, yet each value must survive the round trip on its own.
		assertEquals(RankTrackerProject.PROPERTY_SHORT_NAME.getKey(), RankTrackerProject.PROPERTY_PROJECT_COLOR.getKey());
		project.set(RankTrackerProject.PROPERTY_SHORT_NAME, "shoes shop");
		project.set(RankTrackerProject.PROPERTY_PROJECT_COLOR, Color.ORANGE);
		RankTrackerProject read = saveAndOpen(app.getProjectFileFilter());
		assertEquals("shoes shop", read.get(RankTrackerProject.PROPERTY_SHORT_NAME));
		assertEquals(Color.ORANGE, read.get(RankTrackerProject.PROPERTY_PROJECT_COLOR));
	}

	@Test
	void loadedProjectFillsWhatTheFileLacksFromItsLoadedDomain() throws Exception {
		// With the short name cleared, the read project takes it from its domain, giving
		// "example.com", and reading it is not counted as a change.
		project.set(RankTrackerProject.PROPERTY_SHORT_NAME, null);
		RankTrackerProject read = saveAndOpen(app.getProjectFileFilter());
		assertEquals("example.com", read.get(RankTrackerProject.PROPERTY_SHORT_NAME));
		assertFalse(read.isModified());
	}
}
