/*
 * Drives a started application end to end through its scheduler. One project is opened once for
 * the whole class. Each test puts a scheduled task into the application's settings list and polls
 * until the scheduler has acted. Results are read back from the project's keyword data, the alert
 * event manager, the task manager history, a saved project file, a reloaded settings database or
 * an outbox directory. The tests share the opened project and its keywords, so they run in
 * method-name order, and the find and showing helpers walk Swing component and controller trees
 * for the editor and view checks.
 */
package com.calnobex.ranktracker.modules.scheduler;

import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions;
import com.calnobex.ranktracker.modules.scheduler.alerts.conditions.RankTrackerAlertConditions.Condition;
import com.calnobex.commons.application.modules.scheduler.controllers.ScheduledTaskTypeCardController;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.ranktracker.modules.scheduler.controllers.EditRankTrackerScheduledTaskTypeController;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.util.RankTrackerApplicationParametersClassMapper;
import com.calnobex.commons.application.modules.taskmanager.data.CommonTaskType;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;
import com.calnobex.ranktracker.data.DefaultTableWorkspaces;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.mvc.controllers.Controller;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Method-name order runs aScheduledRankCheckRunsAtItsTime before
 * scheduledKeywordDataAndDomainStrengthUpdatesRunAtTheirTime, whose getKeywords().get(0) reads the
 * pink sandals keyword the earlier test added; renaming a test can change that order.
 */
@SuppressWarnings("unchecked")
@TestMethodOrder(MethodOrderer.MethodName.class)
class SchedulerTest {
	/**
	 * Set once in start on the event thread and shared by every test.
	 */
	static RankTrackerApplicationController app;
	static RankTrackerProject project;
	/**
	 * Read after projectLoaded has run, from the application rather than from
	 * createProjectService.
	 */
	static RankTrackerProjectService service;

	@BeforeAll
	static void start(@TempDir Path pages) throws Exception {
		// Each page file holds a URL, a title and body text on separate lines; pink sandals
		// appears three times on the first page, twice on the second and once on example.com's,
		// and the check is expected to put the project site third.
		Files.writeString(pages.resolve("1"), "https://shoes.org/\nRed shoes\nPink sandals, pink sandals, pink sandals.");
		Files.writeString(pages.resolve("2"), "https://red.net/\nRed\nPink sandals and pink sandals.");
		Files.writeString(pages.resolve("3"), "https://example.com/\nShoes\nPink sandals.");
		// Both properties are set before start is called, so anything that reads them while
		// starting sees these values.
		System.setProperty("ranktracker.pageindex", pages.toString());
		System.setProperty("scheduler.period", "200");
		// Building and opening the project happens on the event thread; invokeAndWait blocks until
		// it is done and rethrows a failure as an InvocationTargetException, which fails the whole
		// class.
		SwingUtilities.invokeAndWait(() -> {
			(app = new RankTrackerApplicationController()).start("test");
			project = app.getProjectFactory().create();
			try {
				project.setProjectUrl(new UnicodeURL("https://example.com/"));
				project.setCompetitionType(CompetitionType.SEARCH_ENGINES);
				app.createProjectService(project).setTrackedKeywordWorkspaces(p -> DefaultTableWorkspaces.createKeywordsWorkspacesList(p, project.getUseSearchEngineList().getList()));
				// projectLoaded is private, so it is called by reflection on the projects tab to
				// open the project as loading one would.
				Method loaded = OpenNewProjectsTabController.class.getDeclaredMethod("projectLoaded", com.calnobex.commons.application.data.Project.class);
				loaded.setAccessible(true);
				loaded.invoke(app.getProjectsTab(), project);
			} catch (Exception e) {
				// Checked exceptions can't leave the Runnable, so they are wrapped and
				// invokeAndWait reports them to start.
				throw new IllegalStateException(e);
			}
			service = app.getProjectService();
		});
	}

	/**
	 * Builds a task bound to the opened project and the settings list; command may be null when an
	 * editor card fills it in later, and start is an epoch time in milliseconds, a few hundred ms
	 * ahead in most tests so the scheduler runs it soon.
	 */
	static ScheduledTaskSettingsBean task(String type, long start) {
		ScheduledTaskSettingsBean task = new ScheduledTaskSettingsBean(app.getParameters().getScheduledTasksList());
		task.setCommand(type);
		task.setProjectId(project.getProjectId());
		task.setStart(start);
		return task;
	}

	@Test
	void aScheduledRankCheckRunsAtItsTimeAndRecordsTheDropPastTheThreshold() throws Exception {
		// The earlier check is dated a day back so the scheduled check becomes the latest one and
		// is compared with position 1.
		SearchEngineType engine = service.getSearchEngines().get(0);
		SwingUtilities.invokeAndWait(() -> {
			service.getTrackedKeywordsService().addKeywords(List.of("pink sandals"), List.of());
			service.getTrackedKeywordsService().addPosition("pink sandals", engine,
					List.of(PositionResult.ranked(new Date(System.currentTimeMillis() - 86_400_000L), 1, null, null)));
		});
		ScheduledTaskSettingsBean task = task(RankTrackerTaskType.CHECK_RANKINGS.getId(), System.currentTimeMillis() + 1000);
		// Conditions are positional; only the second slot, the one reported as POSITION_LOST, is
		// on, with a threshold of 2, and a drop from 1 to 3 meets it exactly.
		Condition off = new Condition(false, 1);
		task.setAlertConditions(new RankTrackerAlertConditions(off, new Condition(true, 2), off, off, off, off));
		task.setEmails(List.of("owner@example.com"));
		SwingUtilities.invokeAndWait(() -> app.getParameters().getScheduledTasksList().add(task));
		// Polls for up to 150 × 100 ms = 15 s until the first alert event appears; if none comes,
		// the asserts below fail rather than the loop.
		for (int i = 0; i < 150 && app.getAlertEventManager().getEvents().isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(3, service.getTrackedKeywordsService().getKeywords().get(0).getKeywordPositionsList(engine).getPosition().getPosition());
		assertEquals(1, app.getAlertEventManager().getEvents().size());
		assertTrue(app.getAlertEventManager().getEvents().get(0).toString().startsWith("POSITION_LOST (2)"));
		// After it has run, the one-time task is gone from the settings list.
		assertTrue(app.getParameters().getScheduledTasksList().isEmpty());
	}

	/** Puts the task in the settings and waits until the scheduler has started it and its task has ended. */
	static TypedTask<?> ranAtItsTime(ScheduledTaskSettingsBean task) throws Exception {
		// The history size before adding marks where the new entry lands, so get(before) returns
		// the first entry added after this call.
		int before = app.getTaskManager().getHistory().size();
		SwingUtilities.invokeAndWait(() -> app.getParameters().getScheduledTasksList().add(task));
		// Waits up to 15 s for the history to grow, then a fixed 300 ms more; if it never grows,
		// get(before) throws IndexOutOfBoundsException.
		for (int i = 0; i < 150 && app.getTaskManager().getHistory().size() == before; i++)
			Thread.sleep(100);
		Thread.sleep(300);
		return app.getTaskManager().getHistory().get(before);
	}

	@Test
	void scheduledKeywordDataAndDomainStrengthUpdatesRunAtTheirTime() throws Exception {
		// get(0) below is the pink sandals keyword from the earlier rank-check test, and the
		// expected 3.0 is for a phrase found on all three indexed pages.
		ScheduledTaskSettingsBean task = task("updateKeywords", System.currentTimeMillis() + 500);
		task.setCommandParameters("selectedDataGroups", "seo_and_ppc_analysis");
		ranAtItsTime(task);
		assertEquals(3.0, service.getTrackedKeywordsService().getKeywords().get(0).getKEI().getCompetition());
		// The domain strength task is checked by the type of its history entry, then by a factor
		// stored under the project URL.
		assertEquals(CommonTaskType.DOMAIN_STRENGTH, ranAtItsTime(task(CommonTaskType.DOMAIN_STRENGTH.getId(), System.currentTimeMillis() + 500)).getTaskInfo().getTaskType());
		assertTrue(project.getDomainFactorValues().containsKey("https://example.com/"));
	}

	@Test
	void theViewOfAScheduledCheckOpensRankTrackingAndRunAgainChecksAgain() throws Exception {
		// The check runs on the project opened in start, and the task reports its name as the
		// URL's host.
		TypedTask<?> check = ranAtItsTime(task(RankTrackerTaskType.CHECK_RANKINGS.getId(), System.currentTimeMillis() + 500));
		assertEquals("example.com", check.getProjectInfo().getName());
		// The view action runs on the event thread; showing then walks the project panel's
		// controllers to a visible rank tracking pane.
		SwingUtilities.invokeAndWait(() -> check.getViewAction().run());
		assertTrue(showing(app.getProjectsTab().getProjectPanelController(project.getProjectId())));
		int before = app.getTaskManager().getHistory().size();
		// Run again is called from the test thread, and the loop waits up to 10 s for a new
		// history entry.
		check.getRunAgainAction().run();
		for (int i = 0; i < 100 && app.getTaskManager().getHistory().size() == before; i++)
			Thread.sleep(100);
		assertEquals(RankTrackerTaskType.CHECK_RANKINGS, app.getTaskManager().getHistory().get(before).getTaskInfo().getTaskType());
	}

	@Test
	void aScheduledRankCheckOfASavedProjectThatIsNotOpenRunsOnItsFile(@TempDir Path dir) throws Exception {
		// This project is created and saved but never opened, so the scheduled check can reach it
		// only through projectFile.
		RankTrackerProject saved = app.getProjectFactory().create();
		saved.setProjectUrl(new UnicodeURL("https://example.com/"));
		app.createProjectService(saved).getTrackedKeywordsService().addKeywords(List.of("pink sandals"), List.of());
		File file = dir.resolve("saved.rtp").toFile();
		app.getProjectsTab().writeProject(saved, file);
		ScheduledTaskSettingsBean task = task(RankTrackerTaskType.CHECK_RANKINGS.getId(), System.currentTimeMillis() + 500);
		// The id is replaced with the saved project's so the task doesn't point at the opened one.
		task.setProjectId(saved.getProjectId());
		task.setProjectFile(file);
		ranAtItsTime(task);
		// Reading the file back shows that the scheduler wrote the new position into it.
		RankTrackerProjectService read = app.createProjectService(app.getProjectsTab().readProject(file));
		assertEquals(3, read.getTrackedKeywordsService().getKeywords().get(0).getKeywordPositionsList(read.getSearchEngines().get(0)).getPosition().getPosition());
	}

	/**
	 * Depth-first over the controller tree: true as soon as any RankTrackingSplitPaneController
	 * under c has a container on screen; a tree with none gives false.
	 */
	static boolean showing(Controller c) {
		return c instanceof RankTrackingSplitPaneController ? ((RankTrackingSplitPaneController) c).getContainer().isShowing()
				: c.getChildren().stream().anyMatch(SchedulerTest::showing);
	}

	/**
	 * Depth-first, pre-order search by component name: the first match wins, and null comes back
	 * if there is none. The cast is unchecked, so a wrong type argument fails with
	 * ClassCastException at the call site.
	 */
	static <T extends Component> T find(Container root, String name) {
		for (Component c : root.getComponents()) {
			if (name.equals(c.getName()))
				return (T) c;
			Component found = c instanceof Container ? find((Container) c, name) : null;
			if (found != null)
				return (T) found;
		}
		return null;
	}

	@Test
	void aTaskMadeInTheEditorIsKeptInTheSettingsAndCanBeEditedAndRemoved() throws Exception {
		// All editor work runs on the event thread, as Swing components require.
		SwingUtilities.invokeAndWait(() -> {
			try {
				ScheduledTaskTypeCardController card = app.createDialog(EditRankTrackerScheduledTaskTypeController.class).getCard();
				// Starts an hour ahead so the scheduler doesn't run it while the test edits and
				// removes it; collectTask fills in the null command from the card.
				ScheduledTaskSettingsBean task = task(null, System.currentTimeMillis() + 3_600_000L);
				this.<JCheckBox>find(card.getContainer(), "topLoseCb").setSelected(true);
				this.<JSpinner>find(card.getContainer(), "topLoseCbValue").setValue(10);
				this.<JTextField>find(card.getContainer(), "alertEmails").setText("a@example.com, b@example.com");
				// collectTask copies the card's fields into task, including the top-lose alert of
				// 10 and both emails.
				card.collectTask(task);
				app.getParameters().getScheduledTasksList().add(task);
				app.getParameters().save();
				// reloaded reads the settings database afresh, so the asserts see what save wrote
				// rather than the in-memory list.
				ScheduledTaskSettingsBean kept = reloaded().get(0);
				assertEquals(List.of("a@example.com", "b@example.com"), kept.getEmails());
				// The card shows the reloaded copy, but collectTask writes into task, the object
				// that sits in the list and gets saved.
				card.showTask(kept);
				// Index 1 of the task-type box is the keyword data update, as the updateKeywords
				// assert below shows.
				this.<JComboBox<?>>find(card.getContainer(), "taskType").setSelectedIndex(1);
				this.<JCheckBox>find(card.getContainer(), "seo_and_ppc_analysis").setSelected(true);
				card.collectTask(task);
				app.getParameters().save();
				assertEquals("updateKeywords", reloaded().get(0).getCommand());
				assertEquals("seo_and_ppc_analysis", reloaded().get(0).getCommandParameters().get("selectedDataGroups"));
				// The alert threshold set before the type change survives the second collect.
				assertEquals(10, ((RankTrackerAlertConditions) reloaded().get(0).getAlertConditions()).getTopLowering().getValue());
				// Removing the same object and saving leaves no task in the database.
				app.getParameters().getScheduledTasksList().remove(task);
				app.getParameters().save();
				assertTrue(reloaded().isEmpty());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	void aScheduledReportMadeInTheEditorIsMailedToTheOutboxAtItsTime(@TempDir Path outbox) throws Exception {
		// The outbox property is set before the task is collected and cleared after the wait, so
		// later tests don't deliver there.
		System.setProperty("ranktracker.outbox", outbox.toString());
		ScheduledTaskSettingsBean task = task(null, System.currentTimeMillis() + 500);
		SwingUtilities.invokeAndWait(() -> {
			ScheduledTaskTypeCardController card = app.createDialog(EditRankTrackerScheduledTaskTypeController.class).getCard();
			// Index 3 of the task-type box is the report task; its template and report emails
			// fields are set next.
			this.<JComboBox<?>>find(card.getContainer(), "taskType").setSelectedIndex(3);
			this.<JComboBox<?>>find(card.getContainer(), "reportTemplate").setSelectedItem("report.default.rankings");
			this.<JTextField>find(card.getContainer(), "reportEmails").setText("client@example.org");
			card.collectTask(task);
			app.getParameters().getScheduledTasksList().add(task);
		});
		// the mail stand-in creates the message file before it writes it: wait for its content
		for (int i = 0; i < 150 && (outbox.toFile().list().length == 0 || outbox.toFile().listFiles()[0].length() == 0); i++)
			Thread.sleep(100);
		System.clearProperty("ranktracker.outbox");
		// Only the first file in the outbox is read; the mail must start with its To header and
		// carry the template's rankings widget key.
		String mail = Files.readString(outbox.toFile().listFiles()[0].toPath());
		assertTrue(mail.startsWith("To: client@example.org") && mail.contains("report.widget.keywordRanksBySE"), mail);
	}

	/**
	 * Opens a fresh parameters instance on the database file, so each call reflects the last save.
	 */
	static ScheduledTaskSettingsList reloaded() throws Exception {
		return ApplicationParametersImpl.getInstance(new RankTrackerApplicationParametersClassMapper(), RankTrackerApplicationParameters.DATABASE_FILE_NAME,
				RankTrackerApplicationParameters.class).getScheduledTasksList();
	}
}
