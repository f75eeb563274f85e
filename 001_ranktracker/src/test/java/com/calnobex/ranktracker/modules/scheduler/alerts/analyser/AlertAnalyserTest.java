/*
 * Exercises the position and top alert analysers directly. checked builds a fresh project with one
 * keyword and two stored checks. position and top wrap that project in conditions that switch on
 * only the rules under test, and return the alerts as strings so the tests can match on their
 * prefix. checked must run before an analyser is built, because it sets service and engine.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.analyser;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions.Condition;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AlertAnalyserTest {
	/**
	 * A switched-off condition fills the slots a test doesn't use.
	 */
	static final Condition OFF = new Condition(false, 1);
	static RankTrackerApplicationController app;
	RankTrackerProjectService service;
	SearchEngineType engine;

	/** One keyword whose check before last found the site at {@code previous} and the last one at {@code latest} (0: not in the top 50). */
	List<ScanKeywordResult> checked(int previous, int latest) throws Exception {
		// The application is started on the first call only and shared by all tests; each call
		// still gets a new project.
		if (app == null)
			SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
		RankTrackerProject project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		service = app.createProjectService(project);
		engine = service.getSearchEngines().get(0);
		service.getTrackedKeywordsService().addKeywords(List.of("red shoes"), List.of());
		long now = System.currentTimeMillis();
		// The previous check is stored two hours back and the latest one hour back, so latest is
		// the newer; 0 stores a not-found result with a depth of 50.
		for (int[] check : new int[][]{{previous, 2}, {latest, 1}})
			service.getTrackedKeywordsService().addPosition("red shoes", engine, List.of(check[0] == 0 ? PositionResult.notFound(new Date(now - check[1] * 3_600_000L), 50)
					: PositionResult.ranked(new Date(now - check[1] * 3_600_000L), check[0], null, null)));
		return List.of(new ScanKeywordResult("red shoes", engine, null));
	}

	/**
	 * gain and lose are the thresholds for the first two slots; the top slots are off.
	 */
	List<String> position(int previous, int latest, long gain, long lose) throws Exception {
		List<ScanKeywordResult> results = checked(previous, latest);
		return new PositionAlertAnalyser(service, conditions(new Condition(true, gain), new Condition(true, lose), OFF, OFF), List.of(), results)
				.get().stream().map(Object::toString).toList();
	}

	List<String> top(int previous, int latest, long top) throws Exception {
		List<ScanKeywordResult> results = checked(previous, latest);
		// Both top slots use the same boundary, so one call can report either entering or leaving
		// it.
		return new TopAlertAnalyser(service, conditions(OFF, OFF, new Condition(true, top), new Condition(true, top)), List.of(), results)
				.get().stream().map(Object::toString).toList();
	}

	static RankTrackerAlertConditions conditions(Condition gain, Condition lose, Condition topGain, Condition topLose) {
		return new RankTrackerAlertConditions(gain, lose, topGain, topLose, OFF, OFF);
	}

	@Test
	void aPositionChangeCountsFromItsThresholdOnInEitherDirection() throws Exception {
		// 1 to 3 loses 2, so a threshold of 2 alerts and 3 doesn't; 9 to 4 gains 5 and meets 5;
		// falling from 10 out of the top 50 still alerts at 41.
		assertTrue(position(1, 3, 5, 2).get(0).startsWith("POSITION_LOST (2)"));
		assertEquals(List.of(), position(1, 3, 5, 3));
		assertTrue(position(9, 4, 5, 1).get(0).startsWith("POSITION_GAINED (5)"));
		assertTrue(position(10, 0, 5, 41).get(0).startsWith("POSITION_LOST"));
	}

	@Test
	void aTopAlertNeedsTheBoundaryCrossed() throws Exception {
		// 11 to 10 enters the top 10 and 10 to 11 leaves it; 12 to 11 stays outside, so nothing is
		// reported.
		assertTrue(top(11, 10, 10).get(0).startsWith("TOP_ENTERED (10)"));
		assertTrue(top(10, 11, 10).get(0).startsWith("TOP_LOST (10)"));
		assertEquals(List.of(), top(12, 11, 10));
	}
}
