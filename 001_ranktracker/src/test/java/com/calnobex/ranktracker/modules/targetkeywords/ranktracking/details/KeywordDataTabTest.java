/*
 * Builds each detail panel of the keyword data tab, and the ranking summary card, as a
 * sub-controller of Host, which hands them the project, its service, the selected keyword and the
 * search engine through the provider interfaces. Before each test, the project gets red shoes at 5
 * a day ago and then 1 now, and blue shoes at 40 now, each with its own ranking URL; red shoes is
 * selected. refreshed calls a panel's private refreshData by reflection so the view holds data
 * without waiting on events. Two tests run real rank checks against a temporary page index that
 * mentions only green boots.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.landingpages.AssignLandingPageDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.rankingsummary.controllers.RankingSummaryTaskIsRunningCardController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.rankingdatatab.controllers.RankingDataPanelController;
import com.calnobex.commons.application.gui.label.ColorPercentLabel;
import com.calnobex.ranktracker.data.serp.SerpRecord;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.calnobex.ranktracker.modules.keyworddifficulty.controller.KeywordDifficultyPanelController;
import com.calnobex.ranktracker.modules.keyworddifficulty.view.KeywordDifficultyTable;
import com.calnobex.ranktracker.modules.rankprogress.controller.RankProgressChartPanelController;
import com.calnobex.ranktracker.modules.serpanalysis.controllers.SerpDeepAnalysisPanelController;
import com.calnobex.ranktracker.modules.visibility.controller.VisibilityPanelController;
import com.calnobex.ranktracker.modules.visibility.view.VisibilityPanelView;
import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import static com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsExportAndPasteTest.find;
import static org.junit.jupiter.api.Assertions.*;

/** Parts of the keyword data tab and the ranking summary, on a project whose keywords were checked. */
class KeywordDataTabTest {
	static RankTrackerApplicationController app;
	/**
	 * A new Host for each test instance; project fills it before each test, and a test may change
	 * keyword before creating a panel.
	 */
	Host host = new Host();

	@BeforeAll
	static void startApplication() throws Exception {
		Path pages = Files.createTempDirectory("pages");
		// Only green boots appears on these pages, four times on the first and once on the
		// project's own page, so red and blue shoes find no rank here.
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
		// The older check keeps /old as its URL, which the ranking data test reads back in its
		// last row.
		check("red shoes", now - 86_400_000L, 5, "https://example.com/old");
		check("red shoes", now, 1, "https://example.com/red");
		check("blue shoes", now, 40, "https://example.com/blue");
		host.keyword = host.project.getKeywords().getKeywordsList().getByQuery("red shoes");
	}

	void check(String query, long date, int rank, String url) throws Exception {
		host.service.getTrackedKeywordsService().addPosition(query, host.engine, List.of(PositionResult.ranked(new Date(date), rank, new UnicodeURL(url), null)));
	}

	/**
	 * getDeclaredMethod finds only a method declared on the controller's own class, not an
	 * inherited one; a missing refreshData throws NoSuchMethodException.
	 */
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
		// getKeywords().get(2) is green boots, the third keyword added.
		app.getTaskService().addCheckRankingsTask(host.service, List.of(service.getKeywords().get(2)), List.of(host.engine), () -> { });
		Keyword keyword = host.project.getKeywords().getKeywordsList().getByQuery("green boots");
		// Waits up to 10 s for the check to store the day's SERP for this engine.
		for (int i = 0; i < 100 && keyword.getSerpHistory(host.engine) == null; i++)
			Thread.sleep(100);
		// keyword must be set before the panel is created, because the panel reads it through
		// Host.
		host.keyword = keyword;
		JTable table = find(refreshed(host.createSubController(SerpDeepAnalysisPanelController.class)).getView(), JTable.class);
		assertEquals(1, table.getColumnCount());
		// Rows 1 and 2 hold the two pages in rank order, the one with more mentions first.
		assertEquals(List.of("https://shoes.example.org/", "https://example.com/green"),
				Stream.of(1, 2).map(row -> ((SerpRecord) table.getValueAt(row, 0)).getActiveUrl().toString()).toList());
	}

	@Test
	void rankProgressChartHasOnePointPerCheckOfTheSelectedKeyword() throws Exception {
		ChartPanel chart = find(refreshed(host.createSubController(RankProgressChartPanelController.class)).getView(), ChartPanel.class);
		TimeSeries series = ((TimeSeriesCollection) chart.getChart().getXYPlot().getDataset()).getSeries(0);
		// One point per check, oldest first: 5 from a day ago, then 1.
		assertEquals(List.of(5, 1), List.of(series.getValue(0), series.getValue(1)));
	}

	@Test
	void visibilityPanelShowsTheKeywordTheSiteAndTheEngineWithTheirChange() throws Exception {
		// Each label's text is cut to what follows its last ': ' before comparing.
		VisibilityPanelView view = (VisibilityPanelView) refreshed(host.createSubController(VisibilityPanelController.class)).getView();
		// red shoes 1 (was 5), blue shoes 40: the keyword and the site over the project's four engines, the site on the first
		assertEquals(List.of("25% (+3.33)", "12.5% (+1.67)", "50% (+6.67)"), Stream.of(view.getKeywordVisibilityPercentLabel(),
				view.getWebsiteVisibilityPercentLabel(), view.getSearchEngineWebsiteVisibilityPercentLabel()).map(l -> l.getText().replaceAll(".*: ", "")).toList());
	}

	@Test
	void keywordDifficultyPanelShowsTheStoredPagesAndTheirMeanScore() throws Exception {
		List<PageDifficultyDataImpl> pages = new ArrayList<>();
		// The two stored pages score 40 and 60, so the panel's mean reads 50.0%.
		for (double score : new double[] {40, 60}) {
			PageDifficultyDataImpl page = new PageDifficultyDataImpl(new UnicodeURL("https://example.com/" + score), null);
			page.setDifficultyScore(score);
			pages.add(page);
		}
		// The difficulty update is made on the event thread.
		SwingUtilities.invokeAndWait(() -> host.service.getTrackedKeywordsService().updateKeywordDifficulty("red shoes", host.engine, pages));
		KeywordDifficultyPanelController panel = refreshed(host.createSubController(KeywordDifficultyPanelController.class));
		assertEquals(2, find(panel.getView(), KeywordDifficultyTable.class).getRowCount());
		assertTrue(find(panel.getView(), ColorPercentLabel.class).getText().endsWith(": 50.0%"));
	}

	@Test
	void theLandingPageTakenFromTheEngineIsTheUrlEachKeywordRanksWith() throws Exception {
		AssignLandingPageDialogController dialog = host.createDialog(AssignLandingPageDialogController.class);
		dialog.setKeywords(host.project.getKeywords().getKeywordsList());
		// Each keyword gets the URL of its latest check: /red rather than red shoes' older /old,
		// and /blue.
		SwingUtilities.invokeAndWait(() -> dialog.assignLandingPage(host.engine));
		assertEquals("https://example.com/red", host.keyword.getLandingPage().getUrl().toString());
		assertEquals("https://example.com/blue", host.project.getKeywords().getKeywordsList().getByQuery("blue shoes").getLandingPage().getUrl().toString());
	}

	@Test
	void rankingDataListsTheChecksOfTheSelectedKeywordNewestFirstAsTheKeywordTableShowsThem() throws Exception {
		// A not-found check dated a day ahead is newer than both others, so it becomes the
		// keyword's current position and the first row.
		Date dropped = new Date(System.currentTimeMillis() + 86_400_000L);
		host.service.getTrackedKeywordsService().addPosition("red shoes", host.engine, List.of(PositionResult.notFound(dropped, 100)));
		RankingDataPanelController panel = refreshed(host.createSubController(RankingDataPanelController.class));
		JTable table = (JTable) ((JScrollPane) panel.getView().getComponent(0)).getViewport().getView();
		assertEquals(3, table.getRowCount());
		// Column 1 holds positions newest first: the not-found description, then 1, then 5; column
		// 2 of the oldest row is /old.
		assertEquals(List.of(host.keyword.getPosition(host.engine).getPositionDescription(), "1", "5"), List.of(table.getValueAt(0, 1), table.getValueAt(1, 1), table.getValueAt(2, 1)));
		assertEquals(DateFormatGetter.DATE_FORMAT.format(dropped), table.getValueAt(0, 0));
		assertEquals("https://example.com/old", table.getValueAt(2, 2).toString());
	}

	@Test
	void theSummaryCountsTheKeywordsInEachTopAndTheMovesPerEngineOfTheLatestCheck() throws Exception {
		// The card is shown in a real frame, built on the event thread.
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(host.createSubController(RankingSummaryTaskIsRunningCardController.class).getContainer());
			frame.pack();
			frame.setVisible(true);
		});
		List<String> summaries = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			// Tags become spaces and runs of whitespace collapse to one; the leading space lets
			// the engine name match as a whole word at the start.
			SwingUtilities.invokeAndWait(() -> summaries.add(" " + find(frame.getContentPane(), JEditorPane.class).getText().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ")));
			// Each round reads the summary first and then checks every keyword, so the two
			// summaries hold the state before the first check and after it.
			app.getTaskService().addCheckRankingsTask(host.service, host.service.getTrackedKeywordsService().getKeywords(), List.of(host.engine), () -> { });
			// Waits up to 10 s for the task list to empty.
			for (int j = 0; j < 100 && !app.getTaskManager().getTasks().isEmpty(); j++)
				Thread.sleep(100);
			// An empty invokeAndWait lets events queued by the check run before the next read.
			SwingUtilities.invokeAndWait(() -> { });
		}
		frame.dispose();
		// visibility, tops 1, 10, positions limit, not in top, moved up, moved down: red 5 -> 1 and blue newly ranked, then both not on the index's pages
		assertTrue(summaries.get(0).contains(" " + host.engine.getName() + " 50% 1 1 2 0 2 0 "), summaries.get(0));
		assertTrue(summaries.get(1).contains(" " + host.engine.getName() + " 0% 0 0 0 2 0 2 "), summaries.get(1));
	}

	/**
	 * Host answers the provider lookups of the sub-controllers it creates; its fields are plain
	 * and set by the test, and no change is signalled to panels already built.
	 */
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
