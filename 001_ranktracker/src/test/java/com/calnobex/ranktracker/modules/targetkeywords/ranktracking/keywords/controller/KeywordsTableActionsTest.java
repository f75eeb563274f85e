/*
 * Checks keyword actions on the data behind the keywords table: grouping, tagging, the shared
 * landing page, notes, removing history and comparing checks. The application starts once; before
 * each test a fresh project gets "red shoes" and "blue shoes", each with three checks on its first
 * engine, so no test sees another's changes. Dialog controllers are driven directly, and
 * collectData is reached by reflection where it is not called publicly.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerKeywordNotesDialogController;
import com.calnobex.ranktracker.controllers.RankTrackerKeywordNotesPanelController;
import com.calnobex.ranktracker.controllers.landingpages.AssignLandingPageDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.CompareAgainstCustomDate;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class KeywordsTableActionsTest {
	/**
	 * Milliseconds in a day, used to date the checks.
	 */
	static final long DAY = 86_400_000L;
	static RankTrackerApplicationController app;
	TrackedKeywordService service;
	List<ITrackedKeyword> keywords;
	SearchEngineType engine;

	@BeforeAll
	static void startApplication() throws Exception {
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void project() throws Exception {
		RankTrackerProject project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		service = app.createProjectService(project).getTrackedKeywordsService();
		keywords = service.addKeywords(List.of("red shoes", "blue shoes"), List.of());
		engine = project.getUseSearchEngineList().getList().get(0);
		// Each keyword gets checks 20, 10 and 0 days back with rank 10 + d, so ranks 30, 20 and 10
		// from oldest to newest, and a URL ending in d.
		long now = System.currentTimeMillis();
		for (ITrackedKeyword k : keywords)
			for (int d : new int[] {20, 10, 0})
				service.addPosition(k.getQuery(), engine, List.of(PositionResult.ranked(new Date(now - d * DAY), 10 + d, new UnicodeURL("https://example.com/" + d), null)));
	}

	@Test
	void movingTwoKeywordsToOneGroupSharesItAndAnEmptyNameUngroups() {
		keywords.forEach(k -> service.updateGroup(k.getId(), "Footwear"));
		// Two keywords moved to one name share one group object and give exactly one group key.
		assertSame(keywords.get(0).getGroup(), keywords.get(1).getGroup());
		assertEquals(List.of("Footwear"), List.copyOf(service.getKeywordGroups().keySet()));
		// An empty name is expected to leave the keyword with no group.
		service.updateGroup(keywords.get(0).getId(), "");
		assertNull(keywords.get(0).getGroup());
	}

	@Test
	void taggedKeywordsAreFoundByAnyOfTheirTags() {
		service.updateTags(keywords.get(0).getId(), List.of("sale", "summer"));
		service.updateTags(keywords.get(1).getId(), List.of("summer"));
		// A lookup matches a keyword carrying any of the given tags: "sale" finds only the first,
		// "summer" or "winter" finds both.
		assertEquals(List.of(keywords.get(0)), service.getKeywords(List.of("sale")));
		assertEquals(2, service.getKeywords(List.of("summer", "winter")).size());
	}

	@Test
	void theLandingPageOfferedIsTheOneAllSelectedKeywordsShare() throws Exception {
		AssignLandingPageDialogController dialog = new AssignLandingPageDialogController();
		dialog.setKeywords(keywords);
		// Before any page is set, the dialog offers "UNASSIGNED".
		assertEquals("UNASSIGNED", dialog.getSelectedLandingPage());
		UnicodeURL page = new UnicodeURL("https://example.com/Shoes");
		keywords.forEach(k -> service.setLandingPage(k.getId(), page, 100, false));
		// The same page set on both keywords is offered lower-cased.
		assertEquals("https://example.com/shoes", dialog.getSelectedLandingPage());
		service.clearLandingPage(keywords.get(1).getId());
		// Clearing one keyword's page leaves nothing shared, so no page is offered.
		assertNull(dialog.getSelectedLandingPage());
	}

	@Test
	void aNoteWrittenForTwoKeywordsIsSavedToBoth() throws Exception {
		RankTrackerKeywordNotesDialogController dialog = app.createDialog(RankTrackerKeywordNotesDialogController.class);
		dialog.setRecordNotes(List.of((Keyword) keywords.get(0), (Keyword) keywords.get(1)));
		// Called for the view it builds; the notes panel is then read as the dialog's first child.
		dialog.getDialogView();
		RankTrackerKeywordNotesPanelController panel = (RankTrackerKeywordNotesPanelController) dialog.getChildren().get(0);
		((JTextArea) ((JScrollPane) panel.getView().getComponent(0)).getViewport().getView()).setText("seasonal");
		Method collect = RankTrackerKeywordNotesPanelController.class.getDeclaredMethod("collectData");
		collect.setAccessible(true);
		// collectData writes the typed text as the note of each keyword given to the dialog.
		collect.invoke(panel);
		keywords.forEach(k -> assertEquals("seasonal", ((Keyword) k).get(Keyword.PROPERTY_KEY_NOTES)));
	}

	@Test
	void removingTheDateRangeDropsOnlyTheChecksOfThoseDays() throws Exception {
		RemoveHistoryDialogController dialog = new RemoveHistoryDialogController();
		dialog.setSelectedKeywords(List.of((Keyword) keywords.get(0), (Keyword) keywords.get(1)));
		// With the dialog's starting range, collectData is expected to drop only today's check
		// (rank 10) from both keywords, leaving 30 and 20.
		dialog.collectData();
		for (ITrackedKeyword k : keywords) {
			KeywordPositionsList positions = ((Keyword) k).getKeywordPositionsList(engine);
			assertEquals(List.of(30, 20), positions.stream().map(p -> p.getPosition()).toList());
		}
	}

	@Test
	void comparingPicksThePreviousTheFirstOrTheLastCheckBeforeADate() {
		KeywordPositionsList positions = ((Keyword) keywords.get(0)).getKeywordPositionsList(engine);
		// Worked case for "red shoes" with ranks 30, 20, 10: previous to the latest is 20, first
		// is 30, the last check before 15 days back is the 20-day-old 30, and 30 days back has no
		// check, giving null.
		assertEquals(20, positions.getPosition(new CompareAgainst(CompareType.PREVIOUS_MEASUREMENT)).getPosition());
		assertEquals(30, positions.getPosition(new CompareAgainst(CompareType.FIRST)).getPosition());
		assertEquals(30, positions.getPosition(new CompareAgainstCustomDate(new Date(System.currentTimeMillis() - 15 * DAY))).getPosition());
		assertNull(positions.getPosition(new CompareAgainstCustomDate(new Date(System.currentTimeMillis() - 30 * DAY))));
		// Top delta against the first check: 30 minus 10 gives 20.
		assertEquals(20, positions.getTopDelta(new CompareAgainst(CompareType.FIRST)).getValue());
	}
}
