package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.landingpages.AssignLandingPageDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SerpHistoryDay;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.rankingsummary.controllers.RankingSummaryBrowserPanelController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.rankingdatatab.controllers.RankingDataPanelController;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Parts of the keyword data tab and the ranking summary, on a project whose keywords were checked. */
class KeywordDataTabTest {
	static RankTrackerApplicationController app;
	Host host = new Host();

	@BeforeAll
	static void startApplication() throws Exception {
		Path pages = Files.createTempDirectory("pages");
		Files.writeString(pages.resolve("a.txt"), "https://shoes.example.org/\nShoe shop\ngreen boots green boots green boots green boots\n");
		Files.writeString(pages.resolve("b.txt"), "https://example.com/green\nGreen boots\ngreen boots\n");
		System.setProperty("ranktracker.pageindex", pages.toString());
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void project() throws Exception {
		host.project = app.getProjectFactory().create();
		host.project.setProjectUrl(new UnicodeURL("https://example.com/"));
		host.service = app.createProjectService(host.project);
		host.service.getTrackedKeywordsService().addKeywords(List.of("red shoes", "blue shoes"), List.of());
		host.engine = host.project.getUseSearchEngineList().getList().get(0);
		long now = System.currentTimeMillis();
		check("red shoes", now - 86_400_000L, 5, "https://example.com/old");
		check("red shoes", now, 1, "https://example.com/red");
		check("blue shoes", now, 40, "https://example.com/blue");
		host.keyword = host.project.getKeywords().getKeywordsList().getByQuery("red shoes");
	}

	void check(String query, long date, int rank, String url) throws Exception {
		host.service.getTrackedKeywordsService().addPosition(query, host.engine, List.of(PositionResult.ranked(new Date(date), rank, new UnicodeURL(url), null)));
	}

	static <T extends PresentationController> T refreshed(T controller) throws Exception {
		Method refresh = controller.getClass().getDeclaredMethod("refreshData");
		refresh.setAccessible(true);
		refresh.invoke(controller);
		return controller;
	}

	@Test
	void aRankCheckRecordsTheSerpOfTheDayForTheFluctuationView() throws Exception {
		TrackedKeywordService service = host.service.getTrackedKeywordsService();
		service.addKeywords(List.of("green boots"), List.of());
		app.getTaskService().addCheckRankingsTask(host.service, List.of(service.getKeywords().get(2)), List.of(host.engine), () -> { });
		Keyword keyword = host.project.getKeywords().getKeywordsList().getByQuery("green boots");
		for (int i = 0; i < 100 && keyword.getSerpHistory(host.engine) == null; i++)
			Thread.sleep(100);
		SerpHistoryDay day = keyword.getSerpHistory(host.engine).getSerpHistoryDaysMap().lastEntry().getValue();
		assertEquals(List.of("https://shoes.example.org/", "https://example.com/green"),
				Arrays.stream(day.getSerpHistoryRecords()).map(r -> r.getFoundUrls()[0].toString()).toList());
	}

	@Test
	void theLandingPageTakenFromTheEngineIsTheUrlEachKeywordRanksWith() throws Exception {
		AssignLandingPageDialogController dialog = host.createDialog(AssignLandingPageDialogController.class);
		dialog.setKeywords(host.project.getKeywords().getKeywordsList());
		SwingUtilities.invokeAndWait(() -> dialog.assignLandingPage(host.engine));
		assertEquals("https://example.com/red", host.keyword.getLandingPage().getUrl().toString());
		assertEquals("https://example.com/blue", host.project.getKeywords().getKeywordsList().getByQuery("blue shoes").getLandingPage().getUrl().toString());
	}

	@Test
	void rankingDataListsTheChecksOfTheSelectedKeywordNewestFirst() throws Exception {
		RankingDataPanelController panel = refreshed(host.createSubController(RankingDataPanelController.class));
		JTable table = (JTable) ((JScrollPane) panel.getView().getComponent(0)).getViewport().getView();
		assertEquals(2, table.getRowCount());
		assertEquals(List.of(1, 5), List.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
		assertEquals("https://example.com/old", table.getValueAt(1, 2).toString());
	}

	@Test
	void theSummaryCountsTheKeywordsInEachTopAndTheMovesPerEngine() throws Exception {
		RankingSummaryBrowserPanelController summary = refreshed(host.createSubController(RankingSummaryBrowserPanelController.class));
		String text = ((JEditorPane) ((JScrollPane) summary.getView().getComponent(0)).getViewport().getView()).getText()
				.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
		// visibility, tops 1, 10, positions limit, not in top, moved up (red 5 -> 1, blue newly ranked), moved down
		assertTrue(text.contains(" " + host.engine.getName() + " 50% 1 1 2 0 2 0 "), text);
	}

	static class Host extends PanelController implements ProjectInfoProvider<RankTrackerProject>, ProjectServiceProvider<RankTrackerProjectService>,
			KeywordInfoProvider, SearchEngineTypeInfoProvider {
		RankTrackerProject project;
		RankTrackerProjectService service;
		Keyword keyword;
		SearchEngineType engine;

		public RankTrackerProject getProject() {
			return project;
		}

		public RankTrackerProjectService getProjectService() {
			return service;
		}

		public Keyword getKeyword() {
			return keyword;
		}

		public SearchEngineType getSearchEngineType() {
			return engine;
		}
	}
}
