/*
 * Drives rank tracking through the controllers of one started application and one project made by
 * the New project wizard's private steps: keywords are added, checked, moved, removed and
 * exported, and the task list and guide respond. Every test shares the static application, tab and
 * panel, so keywords one test adds stay there for the rest. Swing work goes through invokeAndWait,
 * and waitForTasks follows each queued job before any result is read.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.modules.onboarding.OnBoardingState;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.TabController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.AddKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.CheckRankingsDialogController;
import com.calnobex.ranktracker.controllers.ImportKeywordsPanelController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.CompareAgainst;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller.RelatedSearchesModuleCardController;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectAddKeywordsPanelController;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectDialogController;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingManagerImpl;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingServiceImpl;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingStep;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;
import com.calnobex.ranktracker.modules.taskmanager.RankTrackerTaskManagerButtonPanelController;
import com.calnobex.ranktracker.modules.taskmanager.RankTrackerTaskResultFactory;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.util.ScanKeywordsResultConsumer;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.calnobex.commons.io.searchengine.searchengines.SearchEngineList.GOOGLE;
import static org.junit.jupiter.api.Assertions.*;

/** Rank tracking jobs on an open project for https://example.com/, checked against a page index the test writes. */
class RankTrackingTest {
	/**
	 * Shared by every test: set once in openProject and never reset, so state such as added
	 * keywords carries from one test to the next.
	 */
	static RankTrackerApplicationController app;
	static RankTrackerProjectsTabController tab;
	static RankTrackerProjectPanelController panel;
	static Path pages;

	@BeforeAll
	static void openProject(@TempDir Path dir) throws Exception {
		// Each index file is a URL line, a title line and body text; both pages contain violet
		// hats, and only the site's page contains grey caps.
		pages = dir;
		page("home", "https://example.com/\nHats\nViolet hats and grey caps. Violet hats.");
		page("other", "https://hats.test/\nViolet hats\nViolet hats, violet hats, violet hats.");
		// Set before the application starts, and changed later in the task manager test to make
		// one check fail.
		System.setProperty("ranktracker.pageindex", dir.toString());
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
		tab = (RankTrackerProjectsTabController) app.getProjectsTab();
		panel = open("https://example.com/", "hats");
	}

	@AfterAll
	static void close() throws Exception {
		waitForTasks();
		SwingUtilities.invokeAndWait(() -> {
			// Modified flags are cleared first, so closeAllProjects sees each open project as
			// saved.
			tab.getTabs().forEach(p -> p.getProject().setModified(false));
			tab.closeAllProjects();
		});
	}

	static void page(String name, String text) throws Exception {
		Files.writeString(pages.resolve(name), text);
	}

	/** A project made by the New project wizard's last page, opened in its tab. */
	static RankTrackerProjectPanelController open(String url, String keyword) throws Exception {
		// One-element array, since the lambda can only capture effectively final locals; it
		// carries the project out of invokeAndWait.
		RankTrackerProject[] project = new RankTrackerProject[1];
		SwingUtilities.invokeAndWait(() -> {
			NewProjectDialogController dialog = tab.createDialog(NewProjectDialogController.class);
			try {
				// Private dialog methods run by reflection in the wizard's order: clear data, set
				// domain and engine, fill and validate the keywords page, then collect.
				call(dialog, "clearProjectData");
				dialog.setProjectDomain(new UnicodeURL(url));
				dialog.setAllUsedSE(List.of(GOOGLE));
				NewProjectAddKeywordsPanelController page = dialog.setContentPane(NewProjectAddKeywordsPanelController.class);
				((AddKeywordsPanelView) page.getView()).getKeywordsListArea().setText(keyword);
				page._validate();
				page.collectAllData();
				call(dialog, "collectData");
			} catch (Exception e) {
				// Checked exceptions can't leave the Runnable, so they are rethrown as an
				// AssertionError, which invokeAndWait hands back wrapped in an
				// InvocationTargetException.
				throw new AssertionError(e);
			}
			project[0] = (RankTrackerProject) dialog.getProject();
			dialog.close();
			// The new project's first jobs must end before its panel is looked up by project id,
			// hence waitForTasks below.
			tab.projectLoaded(project[0]);
		});
		waitForTasks();
		return tab.getProjectPanelController(project[0].getProjectId());
	}

	static void call(NewProjectDialogController dialog, String method) throws Exception {
		// getDeclaredMethod only finds methods declared on NewProjectDialogController itself;
		// setAccessible lets private ones be called.
		Method m = NewProjectDialogController.class.getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(dialog);
	}

	static KeywordsPanelController keywordsPanel() {
		return panel.getSubController().activateKeywordsPanelController();
	}

	static RankTrackerProjectService service() {
		return (RankTrackerProjectService) panel.getProjectService();
	}

	static Keyword keyword(String query) {
		return panel.getProject().getKeywords().getKeywordsList().getByQuery(query);
	}

	static void waitForTasks() throws Exception {
		// Polls every 100 ms for at most 100 rounds, about ten seconds, until the task manager
		// lists no tasks, and goes on after that even if tasks remain.
		for (int i = 0; i < 100 && !app.getTaskManager().getTasks().isEmpty(); i++)
			Thread.sleep(100);
		// An empty invokeAndWait returns only after every event already queued on the event thread
		// has run.
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Answers the next message the program shows with the given option; its title goes to title[0]. */
	static void answer(Object option, String[] title) {
		// Must be started before the call that shows the message: a modal dialog blocks that call
		// on the event thread, so the answer has to come from another thread.
		new Thread(() -> {
			// Polls every 50 ms for up to 100 rounds, about five seconds, and stops once a title
			// has been recorded.
			for (int i = 0; i < 100 && title[0] == null; i++) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog d && d.isShowing() && d.getContentPane().getComponentCount() > 0 && d.getContentPane().getComponent(0) instanceof JOptionPane pane) {
						title[0] = d.getTitle();
						// Setting a JOptionPane's value on the event thread closes its dialog and
						// returns the option to the code that showed it.
						SwingUtilities.invokeLater(() -> pane.setValue(option));
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
	}

	/** The Add keywords wizard's first page with the lines typed in, checked and collected as Next does. */
	static AddKeywordsWizardDialogController wizard(String lines) throws Exception {
		// Settings begin with an empty new-keyword list and Google as the single engine.
		ImportKeywordsSettings settings = new ImportKeywordsSettings();
		settings.setNewKeywords(List.of());
		settings.setSearchEngines(List.of(GOOGLE));
		AddKeywordsWizardDialogController wizard = keywordsPanel().createDialog(AddKeywordsWizardDialogController.class);
		wizard.setImportKeywordsSettings(settings);
		ImportKeywordsPanelController page = wizard.setContentPane(ImportKeywordsPanelController.class);
		((AddKeywordsPanelView) page.getView()).getKeywordsListArea().setText(lines);
		// _validate throws ValidationException for input the page refuses, before collectAllData
		// runs; the caller finishes the wizard with its own collectAllData.
		page._validate();
		page.collectAllData();
		return wizard;
	}

	@Test
	void addKeywordsWizardAddsTheKeywordsAndChecksWhereTheIndexRanksTheSite() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				wizard("violet hats\npurple elephants zz").collectAllData();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		waitForTasks();
		KeywordPosition ranked = keyword("violet hats").getPosition(GOOGLE);
		// Both index pages contain violet hats; the test expects the site's page in second place.
		assertEquals(2, ranked.getPosition());
		assertEquals("https://example.com/", ranked.getUrl().toString());
		KeywordPosition notFound = keyword("purple elephants zz").getPosition(GOOGLE);
		// A keyword no page contains gets a not-found position and no URL, yet it is still added
		// and shown in the table.
		assertTrue(KeywordPosition.isPositionNotFound(notFound.getPosition()));
		assertNull(notFound.getUrl());
		assertTrue(keywordsPanel().getAllInTable().contains(keyword("purple elephants zz")));
	}

	@Test
	void theWizardRefusesAnEmptyListAndKeywordsOverTheFreeLimit() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A blank line alone gives no keyword, and validation refuses it.
			assertThrows(ValidationException.class, () -> wizard(" \n"));
			StringBuilder lines = new StringBuilder();
			// i runs from 0 to 100 inclusive, so 101 lines, hat 0 through hat 100.
			for (int i = 0; i <= 100; i++)
				lines.append("hat ").append(i).append('\n');
			String[] title = new String[1];
			// Started before the wizard, which shows a modal message during validation; OK closes
			// it and its title key is checked below.
			answer(JOptionPane.OK_OPTION, title);
			assertThrows(ValidationException.class, () -> wizard(lines.toString()));
			assertEquals("license.notAllowed.title", title[0]);
		});
		assertNull(keyword("hat 0"));
	}

	@Test
	void checkRankingsGivesTheSelectedKeywordsTheirPositions() throws Exception {
		service().getTrackedKeywordsService().addKeywords(List.of("grey caps"), List.of());
		SwingUtilities.invokeAndWait(() -> {
			ImportKeywordsSettings settings = new ImportKeywordsSettings();
			settings.setImportKeywords(List.of(keyword("grey caps")));
			settings.setSearchEngines(List.of(GOOGLE));
			CheckRankingsDialogController dialog = keywordsPanel().createDialog(CheckRankingsDialogController.class);
			dialog.setImportKeywordsSettings(settings);
			dialog.collectAllData();
		});
		waitForTasks();
		// Only the site's page contains grey caps, so the test expects first place.
		assertEquals(1, keyword("grey caps").getPosition(GOOGLE).getPosition());
	}

	@Test
	void aSecondCheckGivesTheNewPositionAndTheChange() throws Exception {
		service().getTrackedKeywordsService().addKeywords(List.of("red hats"), List.of());
		// Results are fed straight to the consumer on the event thread, bypassing the task manager
		// and the page index.
		ScanKeywordsResultConsumer consumer = new ScanKeywordsResultConsumer(service());
		// Each pair is a day offset and a position: the first check ranks fifth, the next day's
		// check third.
		for (int[] check : new int[][]{{1, 5}, {2, 3}}) {
			// 86_400_000 ms is one day, so the two checks fall one day apart after a fixed
			// instant.
			Date day = new Date(1_700_000_000_000L + check[0] * 86_400_000L);
			UnicodeURL site = service().getProjectUrl();
			SwingUtilities.invokeAndWait(() -> consumer.accept(List.of(new ScanKeywordResult("red hats", GOOGLE, new PositionAnalyzerResult(day,
					Map.of(site, List.of(PositionResult.ranked(day, check[1], site, null))))))));
		}
		// The latest check wins, and against the previous measurement the keyword moved up two
		// places, 5 to 3, hence TopDelta(2).
		assertEquals(3, keyword("red hats").getPosition(GOOGLE).getPosition());
		assertEquals(new TopDelta(2), keyword("red hats").getKeywordPositionsList(GOOGLE).getTopDelta(CompareAgainst.PREVIOUS_MEASUREMENT));
	}

	@Test
	void removingAKeywordTakesItOutOfTheTableAndTheSavedFile(@TempDir Path dir) throws Exception {
		service().getTrackedKeywordsService().addKeywords(List.of("odd socks"), List.of());
		File file = dir.resolve("p.ranktracker").toFile();
		SwingUtilities.invokeAndWait(() -> {
			KeywordsPanelController keywords = keywordsPanel();
			// Refreshing the model first makes the keyword just added through the service a table
			// row, so getIndexInTable can find it.
			keywords.getTable().getCustomizibleTableModel().refresh();
			int row = keywords.getTable().getCustomizibleTableModel().getIndexInTable(keyword("odd socks"));
			keywords.getTable().setRowSelectionInterval(row, row);
			// removeKeyword asks for confirmation in a modal dialog; the answer thread clicks Yes.
			answer(JOptionPane.YES_OPTION, new String[1]);
			keywords.removeKeyword();
		});
		SwingUtilities.invokeAndWait(() -> {});
		assertNull(keyword("odd socks"));
		assertTrue(keywordsPanel().getAllInTable().stream().noneMatch(k -> k.getQuery().equals("odd socks")));
		// The project is written to disk and the raw file text searched, so the keyword must be
		// gone from the saved data too.
		app.getProjectFileFilter().write(panel.getProject(), file, app.getClassMapper());
		assertFalse(Files.readString(file.toPath()).contains("odd socks"));
	}

	@Test
	void taskManagerShowsTheRunningTaskThenItsResultOrError() throws Exception {
		RankTrackerTaskManagerButtonPanelController bar = null;
		for (Controller c : panel.getSubController().getChildren())
			if (c instanceof RankTrackerTaskManagerButtonPanelController b)
				bar = b;
		Container view = bar.getView();
		RankTrackerTaskResultFactory results = new RankTrackerTaskResultFactory(app);
		service().getTrackedKeywordsService().addKeywords(List.of("grey hats", "blue caps"), List.of());
		List<Object> running = new ArrayList<>();
		// Change listener that records one snapshot, the first time the task list is non-empty:
		// button text, label text, the task's title and whether the third component is visible.
		Runnable probe = () -> {
			List<TypedTask> tasks = app.getTaskManager().getTasks();
			if (running.isEmpty() && !tasks.isEmpty())
				running.addAll(List.of(((JButton) view.getComponent(0)).getText(), ((JLabel) view.getComponent(1)).getText(),
						results.getTitle(tasks.get(0)), view.getComponent(2).isVisible()));
		};
		app.getTaskManager().addChangeListener(probe);
		app.getTaskService().addCheckRankingsTask(service(), List.of(keyword("grey hats")), List.of(GOOGLE), null);
		waitForTasks();
		app.getTaskManager().removeChangeListener(probe);
		// While the task ran, the button showed a count of one task, the label showed that task's
		// title, and the third component was visible.
		assertEquals(List.of("taskManager.tasks (1)", running.get(2), running.get(2), true), running);
		// Pointing the index at a path that doesn't exist makes the next check fail; the property
		// is put back right after.
		System.setProperty("ranktracker.pageindex", pages.resolve("missing").toString());
		app.getTaskService().addCheckRankingsTask(service(), List.of(keyword("blue caps")), List.of(GOOGLE), null);
		waitForTasks();
		System.setProperty("ranktracker.pageindex", pages.toString());
		List<TypedTask> history = app.getTaskManager().getHistory();
		// The two checks just run are the last two history entries, the successful one first.
		TypedTask ok = history.get(history.size() - 2), failed = history.get(history.size() - 1);
		assertEquals("task.result.ok (0 s)", results.getResult(ok));
		assertTrue(results.getResult(failed).endsWith("missing"), results.getResult(failed));
		// After a short wait, the label is expected to show the failed task's title and result
		// joined by a colon.
		Thread.sleep(600);
		SwingUtilities.invokeAndWait(() -> assertEquals(results.getTitle(failed) + ": " + results.getResult(failed), ((JLabel) view.getComponent(1)).getText()));
	}

	@Test
	void checkAllProjectsChecksEveryOpenProjectThatHasKeywords() throws Exception {
		service().getTrackedKeywordsService().addKeywords(List.of("violet caps"), List.of());
		// A second project is opened and its only keyword removed, so it has none;
		// checkAllProjects should then queue one task, for the first project only.
		RankTrackerProjectPanelController empty = open("https://hats.test/", "violet");
		((RankTrackerProjectService) empty.getProjectService()).getTrackedKeywordsService().remove(empty.getProject().getKeywords().getKeywordsList().get(0).getId());
		int before = app.getTaskManager().getHistory().size();
		SwingUtilities.invokeAndWait(tab::checkAllProjects);
		waitForTasks();
		List<TypedTask> history = app.getTaskManager().getHistory();
		assertEquals(1, history.size() - before);
		assertEquals(panel.getProject().getProjectId(), history.get(before).getProjectInfo().getProjectId());
		assertEquals(1, keyword("violet caps").getPosition(GOOGLE).getPosition());
		assertTrue(app.getNotificationManager().getNotifications().get(app.getNotificationManager().getNotifications().size() - 1).getText().contains("example.com"));
	}

	/** The guide's and the task list's actions bring their module to the front; the list runs a finished check again, as a new task. */
	@Test
	void guideAndTaskListBringTheirModuleToTheFrontAndTheListRunsACheckAgain() throws Exception {
		// Fresh parameters carry the guide's starting state and step, so the START hint exists
		// again after other tests moved or rejected it.
		RankTrackerApplicationParameters fresh = new RankTrackerApplicationParameters();
		app.getParameters().setOnBoardingState(fresh.getOnBoardingState());
		app.getParameters().setOnBoardingStep(fresh.getOnBoardingStep());
		SwingUtilities.invokeAndWait(() -> {
			tab.activateProject(panel.getProject().getProjectId());
			Container hint = ((RankTrackerOnBoardingManagerImpl) app.getOnBoardingManager()).getHint(RankTrackerOnBoardingStep.START).get().getComponent();
			// The hint's research-competitors button is found by the end of its text and clicked,
			// which switches the panel to competitor research and queues a competitor suggestion.
			SettingsJobsTest.all(hint, AbstractButton.class).stream().filter(b -> b.getText().endsWith("researchCompetitors.button")).findFirst().get().doClick();
		});
		waitForTasks();
		new RankTrackerOnBoardingServiceImpl(app.getParameters()).updateState(OnBoardingState.REJECTED);
		assertInstanceOf(CompetitorResearchTabController.class, panel.getSubController().getActiveController());
		List<TypedTask> history = app.getTaskManager().getHistory();
		TypedTask<?> refused = history.get(history.size() - 1);
		assertEquals(RankTrackerTaskType.SUGGEST_COMPETITORS, refused.getTaskInfo().getTaskType());
		assertEquals(OperationState.ERROR, refused.getState());
		// The suggestion task ends in error, its result text ending with the licence message.
		assertTrue(new RankTrackerTaskResultFactory(app).getResult(refused).endsWith(": The data service needs a registered licence."));

		SwingUtilities.invokeAndWait(tab::checkAllProjects);
		waitForTasks();
		// Counts taken after a full check, so the rerun from the list shows as exactly one more
		// history entry and one more position record.
		int checks = app.getTaskManager().getHistory().size(), records = keyword("hats").getKeywordPositionsList(GOOGLE).size();
		SwingUtilities.invokeAndWait(() -> {
			panel.getSubController().activateKeywordResearchTab();
			app.showHistoryComp(null);
			// showHistoryComp opens the task list as a popup menu, which heads the menu selection
			// manager's selected path; its first two items are used.
			Component[] items = ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents();
			((JMenuItem) items[0]).doClick();
			// The first item brought rank tracking back to the front after keyword research was
			// activated; the second then reruns the last finished check.
			assertInstanceOf(RankTrackingSplitPaneController.class, ((TabController<?>) panel.getSubController().getActiveController()).getActiveController());
			((JMenuItem) items[1]).doClick();
		});
		waitForTasks();
		history = app.getTaskManager().getHistory();
		assertEquals(checks + 1, history.size());
		assertEquals(RankTrackerTaskType.CHECK_RANKINGS, history.get(checks).getTaskInfo().getTaskType());
		assertEquals(OperationState.OK, history.get(checks).getState());
		// The rerun is a new task with its own operation object, not the earlier one restarted.
		assertNotSame(history.get(checks - 1).getOperation(), history.get(checks).getOperation());
		assertEquals(records + 1, keyword("hats").getKeywordPositionsList(GOOGLE).size());
	}

	/** The research table's Export button saves its rows in the CSV file the user picks. */
	@Test
	void researchResultsAreExportedToTheChosenFile(@TempDir Path dir) throws Exception {
		app.getTaskService().addSuggestKeywordsTask(service(), KeywordSuggestorList.GOOGLE_RELATED_SEARCHES_TYPE, service().getKeywordCollectorService().getKeywordCollectorType(),
				KeywordResearchType.RELATED_SEARCHES, List.of("violet hats"), id -> {});
		waitForTasks();
		File csv = dir.resolve("related.csv").toFile();
		// The file chooser is modal and would block invokeAndWait; this timer fires on the event
		// thread while that dialog runs, picks the target file and approves it.
		Timer chooser = new Timer(100, e -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).flatMap(w -> SettingsJobsTest.all(w, JFileChooser.class).stream())
				.forEach(c -> { c.setSelectedFile(csv); c.approveSelection(); }));
		chooser.start();
		SwingUtilities.invokeAndWait(() -> {
			panel.getSubController().activateKeywordResearchTab();
			KeywordResearchTabController research = (KeywordResearchTabController) panel.getSubController().getActiveController();
			RelatedSearchesModuleCardController card = (RelatedSearchesModuleCardController) research.getTabs().stream().filter(RelatedSearchesModuleCardController.class::isInstance).findFirst().get();
			research.activateTab(card);
			card.showMain();
			// The Export button is looked up by its text among the showing buttons of the research
			// window.
			SettingsJobsTest.all(SwingUtilities.getWindowAncestor(research.getContainer()), AbstractButton.class).stream()
					.filter(b -> b.isShowing() && "toolbar.button.export".equals(b.getText())).findFirst().get().doClick();
		});
		chooser.stop();
		String text = Files.readString(csv.toPath());
		// Three lines in all; the text of each index page appears on a line after the first.
		assertEquals(3, text.lines().count(), text);
		assertTrue(text.contains("\n\"violet hats, violet hats, violet hats\",") && text.contains("\nviolet hats and grey caps,"), text);
	}
}
