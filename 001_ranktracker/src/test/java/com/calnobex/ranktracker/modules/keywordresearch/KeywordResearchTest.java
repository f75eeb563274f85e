/*
 * Runs keyword research sources against a local page index: two text files in a temporary
 * directory whose path goes into the system property "ranktracker.pageindex" before the
 * application starts. Each test gets a fresh project service. research queues a task through the
 * task service and polls for the found keywords. refused runs a suggest operation directly on the
 * test thread and returns its exceptions. A Swing timer closes any message a test expects while
 * its modal dialog runs.
 */
package com.calnobex.ranktracker.modules.keywordresearch;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.advancedsettings.ExcludeExistingKeywordsAdvancedSettingsPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.common.view.advancedsettings.ExcludeExistingKeywordsAdvancedSettingsPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterValidator;
import com.calnobex.ranktracker.modules.taskmanager.RankTrackerTaskResultFactory;
import com.calnobex.ranktracker.util.SuggestKeywordsCompositeOperation;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class KeywordResearchTest {
	static RankTrackerApplicationController app;
	RankTrackerProjectService projectService;

	@BeforeAll
	static void startApplication(@TempDir Path pages) throws Exception {
		// Each file holds a URL, a title and body text; page 1 has the red shoes phrases plus one
		// about garden tools, page 2 only garden tools phrases.
		Files.writeString(pages.resolve("1"), "https://shoes.example/\nRed shoes\nRed shoes for kids. How to clean red shoes? Garden tools and red shoes.");
		Files.writeString(pages.resolve("2"), "https://garden.example/\nGarden tools\nGarden tools for beginners. Which garden tools do I need?");
		System.setProperty("ranktracker.pageindex", pages.toString());
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void project() throws Exception {
		RankTrackerProject project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		projectService = app.createProjectService(project);
	}

	/** Runs the research as the suggester panel does (task service) and waits for the found keywords. */
	Set<String> research(KeywordResearchType research, KeywordSuggestorType type, String... kws) throws Exception {
		// The task runs in the background and its id callback does nothing, so the results are
		// polled below.
		app.getTaskService().addSuggestKeywordsTask(projectService, type, projectService.getKeywordCollectorService().getKeywordCollectorType(), research, List.of(kws), id -> {});
		// Waits up to 100 × 50 ms = 5 s for a first found keyword, then returns whatever is there,
		// so a source that finds nothing fails the equals check instead of hanging.
		for (int i = 0; i < 100 && projectService.getFoundSuggestedKeywordService().getKeywords(research).isEmpty(); i++)
			Thread.sleep(50);
		// An empty task on the event thread lets work already queued there finish before the
		// results are read.
		SwingUtilities.invokeAndWait(() -> {});
		return projectService.getFoundSuggestedKeywordService().getKeywords(research).stream().map(FoundSuggestedKeyword::getKeyword).collect(Collectors.toSet());
	}

	List<Throwable> refused(KeywordSuggestorType type) throws Exception {
		// One seed, "red shoes", with most collaborators null; a refused source must leave the
		// suggestions empty.
		SuggestKeywordsCompositeOperation operation = new SuggestKeywordsCompositeOperation(app.getConnectionSettings(), app.getLivePlanProvider(), null, null, type, null, List.of(), List.of(), List.of("red shoes"));
		operation.executeOperation();
		assertTrue(operation.getSuggestedKeywords().isEmpty());
		return operation.getAllExceptions();
	}

	@Test
	void j47j48RankedKeywordsAndGapEndInTheExpiredLivePlanPath() throws Exception {
		// The first exception gives the reason: an expired live plan, for both ranked keywords and
		// keyword gap.
		assertInstanceOf(KeyExpiredException.class, refused(KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE).get(0));
		assertInstanceOf(KeyExpiredException.class, refused(KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE).get(0));
	}

	@Test
	void j49j50AccountSourcesCantBeReached() throws Exception {
		// Both account-based sources fail with an IOException.
		assertInstanceOf(IOException.class, refused(KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE).get(0));
		assertInstanceOf(IOException.class, refused(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE).get(0));
	}

	@Test
	void connectRunsTheGoogleAdsSignInAndTellsItCantBeReached() throws Exception {
		List<Object> said = new ArrayList<>();
		// Every 100 ms on the event thread, records the message of each showing option-pane dialog
		// and disposes it; it gets its turn while validation waits in the modal dialog's event
		// loop.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog dialog && dialog.getContentPane().getComponent(0) instanceof JOptionPane pane) {
					said.add(pane.getMessage());
					w.dispose();
				}
		});
		closer.start();
		SwingUtilities.invokeAndWait(() -> assertThrows(LocalizedValidationException.class, () ->
				KeywordResearchSuggesterValidator.validateGoogleAdwordsAccount(app, projectService.getKeywordCollectorService().getGoogleAdsSettingsService())));
		closer.stop();
		// Exactly one message was shown, with this text.
		assertEquals(List.of("Google Ads sign-in can't be reached"), said);
	}

	@Test
	void autocompleteGivesPhrasesStartingWithTheSeed() throws Exception {
		// Of the page phrases only "red shoes for kids" starts with the seed; "how to clean red
		// shoes" and "garden tools and red shoes" hold it elsewhere.
		assertEquals(Set.of("red shoes for kids"), research(KeywordResearchType.AUTOCOMPLETE_TOOLS, KeywordSuggestorList.GOOGLE_KEYWORD_COMPLETE_SUGGESTOR_TYPE, "red shoes"));
	}

	/** The refused keyword difficulty follow-up leaves the task done, with its reason, and its result can be opened. */
	@Test
	void relatedSearchesGivePhrasesHoldingTheSeed() throws Exception {
		// Phrases come from both pages, lower-cased and without the question mark, and "garden
		// tools and red shoes" counts because it holds the seed anywhere.
		assertEquals(Set.of("garden tools for beginners", "which garden tools do i need", "garden tools and red shoes"),
				research(KeywordResearchType.RELATED_SEARCHES, KeywordSuggestorList.GOOGLE_RELATED_SEARCHES_TYPE, "garden tools"));
		// Waits up to 5 s for the task list to empty, so the research task has moved into the
		// history.
		for (int i = 0; i < 100 && !app.getTaskManager().getTasks().isEmpty(); i++)
			Thread.sleep(50);
		List<TypedTask> history = app.getTaskManager().getHistory();
		// The last history entry is taken as this test's research task.
		TypedTask<?> task = history.get(history.size() - 1);
		RankTrackerTaskResultFactory results = new RankTrackerTaskResultFactory(app);
		assertEquals(OperationState.OK, task.getState());
		// The message argument prints the whole result when its end doesn't match.
		assertTrue(results.getResult(task).endsWith(": The data service needs a registered licence."), results.getResult(task));
		assertNotNull(results.createResultNotification(task).getAction());
	}

	@Test
	void relatedQuestionsKeepOnlyQuestions() throws Exception {
		assertEquals(Set.of("how to clean red shoes"), research(KeywordResearchType.RELATED_QUESTIONS, KeywordSuggestorList.QUESTIONS_SUGGESTOR_TYPE, "red shoes"));
	}

	@Test
	void tfIdfExplorerWeighsEachTermOfTheTopPages() throws Exception {
		research(KeywordResearchType.TFIDF_EXPLORER, KeywordSuggestorList.TFIDF_KEYWORDS_SUGGESTOR_TYPE, "garden tools", "red shoes");
		Map<String, FoundSuggestedKeyword> terms = projectService.getFoundSuggestedKeywordService().getKeywords(KeywordResearchType.TFIDF_EXPLORER).stream()
				.collect(Collectors.toMap(FoundSuggestedKeyword::getKeyword, k -> k));
		FoundSuggestedKeyword garden = terms.get("garden"), kids = terms.get("kids");
		// Competitors match the share of the two pages holding a term: "garden" is on both, 100,
		// and "kids" only on page 1, 50.
		assertEquals(List.of(100.0, 1.0, 2.0, 3.0), List.of(garden.getCompetitors().getValue(), garden.getMinTfIDf(), garden.getAvgTfIDf(), garden.getMaxTfIDf()));
		assertEquals(50.0, kids.getCompetitors().getValue());
		// Compared within 1e-9 because the value comes from a floating-point logarithm.
		assertEquals(Math.log(1.5) + 1, kids.getAvgTfIDf(), 1e-9);
	}

	@Test
	void wordCombinationsMixOneWordOfEachList() throws Exception {
		// Each word of the first list is joined with each word of the second: 2 × 2 = 4 phrases.
		assertEquals(Set.of("red shoes", "red hats", "blue shoes", "blue hats"),
				research(KeywordResearchType.KEYWORD_COMBINATIONS, KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE, "red, blue", "shoes, hats"));
	}

	@Test
	void movedResultBecomesATrackedKeyword() throws Exception {
		research(KeywordResearchType.AUTOCOMPLETE_TOOLS, KeywordSuggestorList.BING_SUGGESTOR_TYPE, "red shoes");
		FoundSuggestedKeyword found = projectService.getFoundSuggestedKeywordService().getKeywords(KeywordResearchType.AUTOCOMPLETE_TOOLS).get(0);
		// Moves the found keyword into the project under group "shoes", on the event thread.
		SwingUtilities.invokeAndWait(() -> projectService.getFoundSuggestedKeywordService().moveToProject(found, "shoes"));
		assertTrue(found.existsInProject());
		// The moved keyword becomes the project's only tracked keyword.
		assertEquals(List.of("red shoes for kids"), projectService.getTrackedKeywordsService().getKeywords().stream().map(IKeyword::getQuery).collect(Collectors.toList()));
	}

	@Test
	void excludeExistingKeywordsLeavesTrackedOnesOut() throws Exception {
		// A parent controller that hands the settings panel this test's project service.
		class Host extends Controller implements ProjectServiceProvider<RankTrackerProjectService> {
			public RankTrackerProjectService getProjectService() {
				return projectService;
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			// Tracked before the setting is stored, so the research below has a keyword to leave
			// out.
			projectService.getTrackedKeywordsService().addKeyword("red shoes for kids");
			ExcludeExistingKeywordsAdvancedSettingsPanelController panel = new Host().createDialog(ExcludeExistingKeywordsAdvancedSettingsPanelController.class);
			((ExcludeExistingKeywordsAdvancedSettingsPanelView) panel.getContainer()).getExcludeExistingKeywordsCheckBox().setSelected(true);
			panel.collectAllData();
		});
		assertTrue(projectService.getKeywordResearchSettingsService().getCommonSettingsService().getCommonSettings().excludeTrackedKeywords());
		// Related searches for "red shoes" would give "red shoes for kids", "how to clean red
		// shoes" and "garden tools and red shoes"; the tracked first one is left out.
		assertEquals(Set.of("how to clean red shoes", "garden tools and red shoes"),
				research(KeywordResearchType.RELATED_SEARCHES, KeywordSuggestorList.GOOGLE_RELATED_SEARCHES_TYPE, "red shoes"));
	}
}
