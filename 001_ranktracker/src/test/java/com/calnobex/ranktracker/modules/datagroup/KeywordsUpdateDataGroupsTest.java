/*
 * Runs the data-group update for two tracked keywords against a real application whose page index
 * is two written files, and checks what each group stores when some sources refuse. update builds
 * predefined settings for the chosen groups and runs the composite operation on the test thread.
 * It then applies the result to the project on the event thread and returns the failures the
 * operation collected. A fresh project with "red shoes" and "blue shoes" is made before each test,
 * so stored values never carry over.
 */
package com.calnobex.ranktracker.modules.datagroup;

import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDataGroupPredefinedSettingsFactory;
import com.calnobex.ranktracker.modules.datagroup.data.KeywordsUpdateDataGroupsCompositeOperation;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateFactorMixIn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.SwingUtilities;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class KeywordsUpdateDataGroupsTest {
	/**
	 * app is shared by all tests, while projectService and keywords are rebuilt before each one.
	 */
	static RankTrackerApplicationController app;
	RankTrackerProjectService projectService;
	List<ITrackedKeyword> keywords;

	@BeforeAll
	static void startApplication(@TempDir Path pages) throws Exception {
		// "red shoes" appears in both page files and "blue shoes" only in the first; the
		// competition figures expected below follow those counts.
		Files.writeString(pages.resolve("1"), "https://example.com/\nShoes\nRed shoes and blue shoes.");
		Files.writeString(pages.resolve("2"), "https://shoes.org/\nRed shoes\nRed shoes for running.");
		System.setProperty("ranktracker.pageindex", pages.toString());
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void project() throws Exception {
		RankTrackerProject project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		project.setCompetitionType(CompetitionType.SEARCH_ENGINES);
		projectService = app.createProjectService(project);
		// Tests read index 0 as "red shoes" and index 1 as "blue shoes".
		keywords = projectService.getTrackedKeywordsService().addKeywords(List.of("red shoes", "blue shoes"), List.of());
	}

	List<Throwable> update(KeywordDataGroup... groups) throws Exception {
		// EnumMap keeps the groups in enum order. Each group gets the factory's predefined
		// settings for the project's search engines.
		Map<KeywordDataGroup, DataGroupSettings> settings = new EnumMap<>(KeywordDataGroup.class);
		KeywordDataGroupPredefinedSettingsFactory factory = new KeywordDataGroupPredefinedSettingsFactory(projectService.getSearchEngines());
		for (KeywordDataGroup g : groups)
			settings.put(g, factory.createPredefinedSettings(g));
		KeywordsUpdateDataGroupsCompositeOperation operation = ((RankTrackerTaskServiceImpl) app.getTaskService())
				.createKeywordsUpdateDataGroupsCompositeOperation(projectService, new UnmodifiedDataGroupSettingsRepository<>(settings), List.of(groups), keywords);
		// executeOperation does not throw for a failing source. Failures are kept and read back
		// through getAllExceptions after the result has been applied on the event thread.
		operation.executeOperation();
		SwingUtilities.invokeAndWait(() -> operation.getOperationResultConsumer().applyResult(projectService));
		return operation.getAllExceptions();
	}

	@Test
	void seoAndPpcTakesCompetitionFromResultCountsWhileTheVolumeSourceRefuses() throws Exception {
		assertFalse(update(KeywordDataGroup.SEO_AND_PPC_ANALYSIS).isEmpty());
		// Competition 2.0 and 1.0 match the number of page files that mention each keyword. With
		// the volume source refusing, search count and KEI are both expected at -2.
		assertEquals(2.0, keywords.get(0).getKEI().getCompetition());
		assertEquals(1.0, keywords.get(1).getKEI().getCompetition());
		assertEquals(-2L, keywords.get(0).getKEI().getSearchNum());
		assertEquals(-2.0, keywords.get(0).getKEI().getKEI());
	}

	@Test
	void keywordDifficultyEndsInTheExpiredKeyPathAndStoresNothing() throws Exception {
		// A KeyExpiredException must be among the failures, and no difficulty map is created.
		assertTrue(update(KeywordDataGroup.KEYWORD_DIFFICULTY).stream().anyMatch(e -> e instanceof KeyExpiredException));
		assertNull(((Keyword) keywords.get(0)).getKeywordDifficultyMap());
	}

	@Test
	void organicTrafficIsCalculatedFromTheCheckedRankAndTheVolumeWhileAnalyticsRefuses() throws Exception {
		// Volume 100 is set for both keywords first. The expected traffic is then 60 and 120, and
		// every failure must come from the unreachable analytics service.
		SwingUtilities.invokeAndWait(() -> keywords.forEach(k -> projectService.getTrackedKeywordsService().updateNumberOfSearches(k.getQuery(), SearchVolume.create(100))));
		List<Throwable> errors = update(KeywordDataGroup.ORGANIC_TRAFFIC);
		assertFalse(errors.isEmpty());
		assertTrue(errors.stream().allMatch(e -> e.getMessage().contains("google_analytics service can't be reached")));
		assertEquals(60L, ((Keyword) keywords.get(0)).getTotalTraffic());
		assertEquals(120L, ((Keyword) keywords.get(1)).getTotalTraffic());
	}

	@Test
	void allGroupsAtOnceFillCompetitionWhileTheOthersEndInTheirRefusals() throws Exception {
		List<Throwable> errors = update(KeywordDataGroup.values());
		// With all groups at once, the expired-key and search-console failures appear together,
		// and competition is still filled as in the single-group test.
		assertTrue(errors.stream().anyMatch(e -> e instanceof KeyExpiredException) && errors.stream().anyMatch(e -> e.getMessage().contains("google_search_console")));
		assertEquals(2.0, keywords.get(0).getKEI().getCompetition());
	}

	@Test
	void keiIsSquaredVolumeOverResultCountAndNoneForAdsCompetition() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// KEI is volume squared over result count: 10 × 10 / 4 = 25 for "red shoes". With
			// GOOGLE_ADS competition of 0.5, "blue shoes" gets no KEI and -3 is stored.
			projectService.getTrackedKeywordsService().updateCollectedData(null, CompetitionType.SEARCH_ENGINES, new CollectedKeyword("red shoes", SearchVolume.create(10), null, 4));
			projectService.getTrackedKeywordsService().updateCollectedData(null, CompetitionType.GOOGLE_ADS, new CollectedKeyword("blue shoes", SearchVolume.create(10), null, 0.5));
		});
		assertEquals(25.0, keywords.get(0).getKEI().getKEI());
		assertEquals(-3.0, keywords.get(1).getKEI().getKEI());
	}

	@Test
	void columnHeaderUpdatesItsDataGroupForTheTablesKeywords() throws Exception {
		SwingUtilities.invokeAndWait(() -> keywords.forEach(k -> projectService.getTrackedKeywordsService().updateNumberOfSearches(k.getQuery(), SearchVolume.create(100))));
		// An empty anonymous subclass gives access to the mix-in's updateTraffic, which passes its
		// groups and settings to the performer's update. That update runs the same operation as
		// the update helper and must not throw.
		new RTUpdateFactorMixIn() {}.updateTraffic(new RTUpdateHeaderActionPerformer() {
			public void update(Collection<Pair<KeywordDataGroup, DataGroupSettings>> groups) {
				Map<KeywordDataGroup, DataGroupSettings> settings = new EnumMap<>(KeywordDataGroup.class);
				groups.forEach(g -> settings.put(g.getA(), g.getB()));
				KeywordsUpdateDataGroupsCompositeOperation operation = ((RankTrackerTaskServiceImpl) app.getTaskService())
						.createKeywordsUpdateDataGroupsCompositeOperation(projectService, new UnmodifiedDataGroupSettingsRepository<>(settings), List.copyOf(settings.keySet()), keywords);
				assertDoesNotThrow(() -> operation.executeOperation());
				assertDoesNotThrow(() -> SwingUtilities.invokeAndWait(() -> operation.getOperationResultConsumer().applyResult(projectService)));
			}

			// Search-engine changes are outside this check, so updateSE does nothing.
			public void updateSE(List<SearchEngineType> types) {
			}
		});
		// The same 60 as in the organic-traffic test, so the header path gives the same result as
		// the direct one.
		assertEquals(60L, ((Keyword) keywords.get(0)).getTotalTraffic());
	}
}
