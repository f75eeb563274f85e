/*
 * Runs one real application with one project for the whole class and checks competitor handling
 * through its controllers and Swing views: pasting and copying in the settings table, adding the
 * searched site from ranked keywords, validating a typed URL, the suggest wizard, the
 * domain-strength card, and research tasks that end in an IOException. The project is made once by
 * driving the new-project dialog, and each test starts with its competitor list cleared. Clicks
 * that open modal dialogs go through invokeLater so the test thread can keep polling for the
 * window. Background tasks are awaited with waitForTasks.
 */
package com.calnobex.ranktracker.modules.competitors;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.competitors.AddEditCompetitorPanelController;
import com.calnobex.ranktracker.controllers.competitors.CompetitorsIncludeInDomainStrengthPanelController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.modules.competitors.controller.AddEditCompetitorDialogController;
import com.calnobex.ranktracker.modules.competitors.controller.CompetitorsSettingsPanelController;
import com.calnobex.ranktracker.modules.domainstrength.controllers.DomainStrengthCardPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsCompetitorPanelController;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectAddKeywordsPanelController;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectDialogController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectsTabController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static com.calnobex.commons.io.searchengine.searchengines.SearchEngineList.GOOGLE;
import static com.calnobex.ranktracker.modules.newproject.controller.NewProjectDialogControllerTest.assertCoversItsPage;
import static com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsExportAndPasteTest.find;
import static org.junit.jupiter.api.Assertions.*;

/** Competitors of a project for https://example.com/ (keyword "red shoes"), checked against a page index the test writes. */
class CompetitorsTest {
	/**
	 * Shared by all tests and set once in openProject, so every test works on the same project and
	 * panel.
	 */
	static RankTrackerApplicationController app;
	static RankTrackerProjectPanelController panel;
	static RankTrackerProject project;

	@BeforeAll
	static void openProject(@TempDir Path dir) throws Exception {
		// Each page file holds a URL, a title and body text on three lines. The system property
		// points the application's page index at this folder before the application starts.
		Files.writeString(dir.resolve("a"), "https://example.com/\nExample shoes\nRed shoes.");
		Files.writeString(dir.resolve("b"), "https://shoeshop.com/\nShoeshop\nRed shoes, red shoes, red shoes.");
		Files.writeString(dir.resolve("c"), "https://footwear.org/red\nFootwear\nRed shoes, red shoes.");
		System.setProperty("ranktracker.pageindex", dir.toString());
		SwingUtilities.invokeAndWait(() -> {
			(app = new RankTrackerApplicationController()).start("test");
			RankTrackerProjectsTabController tab = (RankTrackerProjectsTabController) app.getProjectsTab();
			NewProjectDialogController dialog = tab.createDialog(NewProjectDialogController.class);
			try {
				// The dialog is driven without being shown, and its clearProjectData and
				// collectData methods are reached through call.
				call(dialog, NewProjectDialogController.class, "clearProjectData");
				dialog.setProjectDomain(new UnicodeURL("https://example.com/"));
				dialog.setAllUsedSE(List.of(GOOGLE));
				NewProjectAddKeywordsPanelController page = dialog.setContentPane(NewProjectAddKeywordsPanelController.class);
				((AddKeywordsPanelView) page.getView()).getKeywordsListArea().setText("red shoes");
				page._validate();
				page.collectAllData();
				call(dialog, NewProjectDialogController.class, "collectData");
			} catch (Exception e) {
				// Checked exceptions cannot leave the Runnable, so they are rethrown as
				// AssertionError. invokeAndWait then hands that back to the test thread wrapped in
				// an InvocationTargetException.
				throw new AssertionError(e);
			}
			project = (RankTrackerProject) dialog.getProject();
			dialog.close();
			try {
				// projectLoaded is invoked reflectively so that the tab has a panel for the
				// project, which is then looked up by the project's id.
				call(tab, RankTrackerProjectsTabController.class, "projectLoaded", project);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			panel = tab.getProjectPanelController(project.getProjectId());
		});
		// Runs after the event-thread block because waitForTasks itself calls invokeAndWait, which
		// throws if called from the event thread.
		waitForTasks();
	}

	@BeforeEach
	void noCompetitors() throws Exception {
		// Every test starts with no competitors, so the licence limit is reached at the same count
		// in each test.
		SwingUtilities.invokeAndWait(() -> project.getCompetitorsList().clear());
	}

	/**
	 * Invokes every method declared directly on type (inherited ones are not searched) whose name
	 * and argument count match, making each accessible first. A name with no match does nothing.
	 * Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException.
	 */
	static void call(Object target, Class<?> type, String method, Object... args) throws Exception {
		for (Method m : type.getDeclaredMethods())
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(target, args);
			}
	}

	/**
	 * Polls the task manager up to 100 times, 100 ms apart (about 10 s), until no task is left,
	 * and returns anyway when time runs out. The empty invokeAndWait then lets results already
	 * posted to the event thread be handled before the caller reads them.
	 */
	static void waitForTasks() throws Exception {
		for (int i = 0; i < 100 && !app.getTaskManager().getTasks().isEmpty(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Returns the project's competitor URLs as Unicode strings, in list order.
	 */
	static List<String> competitors() {
		List<String> urls = new ArrayList<>();
		project.getCompetitorsList().forEach(c -> urls.add(c.getURL().toUnicodeString()));
		return urls;
	}

	@Test
	void competitorsPastedWithTheTableKeysStopAtTheLicenceLimitCopyAsUrlsAndGetPositionsFromACheck() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PresentationController page = panel.createSubController(CompetitorsSettingsPanelController.class);
			JTable table = find(page.getContainer(), JTable.class);
			// Four URLs go on the clipboard: the project's own domain, two competitors and one
			// more. Only shoeshop and footwear are expected to be kept, with the own domain
			// skipped and the fourth URL stopped by the licence limit.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("https://example.com/\nhttps://shoeshop.com/\nhttps://footwear.org/\nhttps://runners.net/"), null);
			try {
				// Paste and copy go through the table's own Ctrl bindings. refreshData reloads the
				// rows from the project before everything is selected and copied.
				pressCtrl(table, KeyEvent.VK_V);
				call(page, CompetitorsSettingsPanelController.class, "refreshData");
				table.selectAll();
				pressCtrl(table, KeyEvent.VK_C);
				// Copy gives one URL per row, joined by a newline with no trailing one.
				assertEquals("https://shoeshop.com/\nhttps://footwear.org/", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(List.of("https://shoeshop.com/", "https://footwear.org/"), competitors());
		// Runs a real Google rank check for the project's one keyword, then reads each
		// competitor's position for it in list order. shoeshop is expected at 1 and footwear at 2.
		app.getTaskService().addCheckRankingsTask((RankTrackerProjectService) panel.getProjectService(), List.copyOf(project.getKeywords().getKeywordsList()), List.of(GOOGLE), null);
		waitForTasks();
		List<Integer> positions = new ArrayList<>();
		for (Competitor c : project.getCompetitorsList())
			positions.add(project.getKeywords().getKeywordsList().get(0).getCompetitorKeywordPositionsList(c, GOOGLE).getPosition().getPosition());
		assertEquals(List.of(1, 2), positions);
	}

	/** What the table's own key binding for Ctrl and the key does. */
	static void pressCtrl(JTable table, int key) {
		// Looks up the Ctrl+key stroke in the input map used when the table or one of its children
		// has focus, and runs the bound action directly. No focus or real key event is needed.
		table.getActionMap().get(table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(key, InputEvent.CTRL_DOWN_MASK))).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
	}

	/** The add-competitor button of ranked keywords (AddCompetitorCellButtonActionListener) adds the searched site, until the licence limit. */
	@Test
	void searchedSiteIsAddedAsCompetitorUntilTheLicenceLimit() throws Exception {
		List<String> titles = new ArrayList<>();
		for (String url : new String[] {"https://runners.net/", "https://shoeshop.com/", "https://footwear.org/"}) {
			LocalizedButton[] button = new LocalizedButton[1];
			// Each round points the ranking-keywords search at the next URL and builds a fresh
			// competitor panel, then takes its first LocalizedButton.
			SwingUtilities.invokeAndWait(() -> {
				((RankTrackerProjectService) panel.getProjectService()).getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService().updateTargetUrl(UnicodeURLUtil.getURLOrNull(url));
				button[0] = find(panel.createSubController(RankingKeywordsCompetitorPanelController.class).getView(), LocalizedButton.class);
			});
			// The click goes through invokeLater because it opens a modal dialog that would hold
			// an invokeAndWait until the dialog closed. The loop then looks for a showing Dialog
			// for up to about 5 s, sleeping after each failed look.
			SwingUtilities.invokeLater(button[0]::doClick);
			Window dialog = null;
			for (int i = 0; i < 50 && dialog == null; i++, Thread.sleep(100))
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof Dialog)
						dialog = w;
			titles.add(((Dialog) dialog).getTitle());
			Window shown = dialog;
			SwingUtilities.invokeAndWait(() -> {
				// A DialogView is confirmed by clicking its first LocalizedButton; any other
				// dialog is just disposed.
				if (shown instanceof DialogView)
					find(shown, LocalizedButton.class).doClick();
				else
					shown.dispose();
			});
			waitForTasks();
		}
		// The third URL hits the licence limit at two competitors, the same count the paste test
		// ends with.
		assertEquals(List.of("dialog.competitor.title", "dialog.competitor.title", "license.notAllowed.title"), titles);
		assertEquals(List.of("https://runners.net/", "https://shoeshop.com/"), competitors());
	}

	@Test
	void competitorUrlMustBeGivenAndValid() throws Exception {
		List<Object> results = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			AddEditCompetitorDialogController dialog = panel.createDialog(AddEditCompetitorDialogController.class);
			AddEditCompetitorPanelController page = dialog.setContentPane(AddEditCompetitorPanelController.class);
			LocalizedTextField url = find(page.getView(), LocalizedTextField.class);
			try {
				call(page, AddEditCompetitorPanelController.class, "refreshData");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			// Each text is validated in turn. A refusal records whether it is a
			// LocalizedValidationException tied to the URL field, which is expected for both the
			// empty and the malformed text. A pass records the URL the dialog's competitor now
			// holds.
			for (String text : new String[] {"", "not a url", "https://shoeshop.com/"})
				try {
					url.setText(text);
					page._validate();
					results.add(dialog.getCompetitor().getURL().toUnicodeString());
				} catch (Exception e) {
					results.add(e instanceof LocalizedValidationException && ((LocalizedValidationException) e).getComponent() == url);
				}
			dialog.close();
		});
		assertEquals(List.of(true, true, "https://shoeshop.com/"), results);
	}

	/** The suggest button's wizard opens sized for its first page (the manage-engines button whole), Next scans, one found domain is ticked, Finish adds it. */
	@Test
	void suggestionsAreTheDomainsRankingForTheKeywords() throws Exception {
		// The suggest button is found by its localized label and clicked through invokeLater
		// because the wizard is modal. The polling loop allows about 10 s for a showing DialogView
		// with the wizard's title.
		AbstractButton[] suggest = new AbstractButton[1];
		SwingUtilities.invokeAndWait(() -> suggest[0] = find(panel.createSubController(CompetitorsSettingsPanelController.class).getContainer(),
				AbstractButton.class, new RankTrackerStringKey("toolbar.competitors.button.suggest").getString()));
		SwingUtilities.invokeLater(suggest[0]::doClick);
		Window wizard = null;
		for (int i = 0; i < 100 && wizard == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof DialogView && ((DialogView) w).getTitle().equals("dialog.suggestCompetitors.title"))
					wizard = w;
		DialogView view = (DialogView) wizard;
		// twice, so that the window-opened event, posted as the wizard shows, has been handled
		SwingUtilities.invokeAndWait(() -> {});
		SwingUtilities.invokeAndWait(() -> {
			assertCoversItsPage(view, "the first page");
			AbstractButton manage = find(view, AbstractButton.class, new RankTrackerStringKey("dialog.suggestCompetitors.enterKeywords.manageSE").getString());
			// The manage-engines button counts as fully shown only when its visible rectangle is
			// as large as the button itself.
			assertEquals(manage.getSize(), manage.getVisibleRect().getSize());
			find(view, AbstractButton.class, new CommonsStringKey("global.button.next").getString()).doClick();
		});
		JTable[] found = new JTable[1];
		// Next starts a scan, so the table is looked up again every 100 ms, for up to about 10 s,
		// until it exists and has rows.
		for (int i = 0; i < 100 && (found[0] == null || found[0].getRowCount() == 0); i++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> found[0] = find(view, JTable.class));
		SwingUtilities.invokeAndWait(() -> {
			// Column 1 holds the found URL and column 0 the tick box. Only the second row,
			// footwear, is ticked before Finish.
			assertEquals(List.of("https://shoeshop.com/", "https://footwear.org/"), List.of(found[0].getValueAt(0, 1).toString(), found[0].getValueAt(1, 1).toString()));
			found[0].setValueAt(true, 1, 0);
			find(view, AbstractButton.class, new CommonsStringKey("global.button.finish").getString()).doClick();
		});
		// Waits up to about 10 s for the wizard to close, then flushes the event queue before the
		// competitor list is read.
		for (int i = 0; i < 100 && view.isShowing(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(List.of("https://footwear.org/"), competitors());
	}

	@Test
	void seoFactorsShowTheSiteAndTheIncludedCompetitorsAfterAnUpdate() throws Exception {
		JTable[] table = new JTable[1];
		DomainStrengthCardPanelController[] card = new DomainStrengthCardPanelController[1];
		SwingUtilities.invokeAndWait(() -> {
			for (String url : new String[] {"https://shoeshop.com/", "https://runners.net/"}) {
				Competitor competitor = new Competitor(project.getCompetitorsList());
				competitor.setURL(UnicodeURLUtil.getURLOrNull(url));
				competitor.setShortName(url.substring(8, url.length() - 1));
				project.getCompetitorsList().add(competitor);
			}
			PresentationController include = panel.createSubController(CompetitorsIncludeInDomainStrengthPanelController.class);
			try {
				// Only shoeshop is selected for domain strength, so runners.net is expected to be
				// left out of the card.
				call(include, CompetitorsIncludeInDomainStrengthPanelController.class, "applySelection", List.of(project.getCompetitorsList().get(0)));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			card[0] = panel.createSubController(DomainStrengthCardPanelController.class);
			table[0] = find(card[0].getView(), JTable.class);
			// The card's first LocalizedButton starts the update. Once the tasks finish,
			// refreshData is called so the table shows the new values.
			find(card[0].getView(), LocalizedButton.class).doClick();
		});
		waitForTasks();
		SwingUtilities.invokeAndWait(() -> {
			try {
				call(card[0], DomainStrengthCardPanelController.class, "refreshData");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// Three columns are expected, with the site in column 1 and the one included competitor in
		// column 2. Row 0 holds the titles from the page files ("Example shoes", "Shoeshop"), and
		// the site's cell in row 1 is empty.
		assertEquals(3, table[0].getColumnCount());
		assertEquals(List.of("Example shoes", "Shoeshop"), List.of(table[0].getValueAt(0, 1), table[0].getValueAt(0, 2)));
		assertEquals("", table[0].getValueAt(1, 1));
	}

	@Test
	void domainCompetitorsAndTopPagesResearchEndInTheIndexRefusal() throws Exception {
		RankTrackerProjectService service = (RankTrackerProjectService) panel.getProjectService();
		// The history size is taken first so that only the tasks started here are counted. Each of
		// them must hold an IOException as its first exception, and no domain competitor may be
		// stored.
		int done = app.getTaskManager().getHistory().size();
		app.getTaskService().addSuggestCompetitorsTask(service, CompetitorResearchType.DOMAIN_COMPETITORS, CompetitorSuggestList.DOMAIN_SUGGESTER_TYPE, List.of("example.com"), id -> {});
		app.getTaskService().addSuggestTopPagesTask(service, CompetitorResearchType.TOP_PAGES, project.getDomain(), id -> {});
		waitForTasks();
		List<TypedTask> history = app.getTaskManager().getHistory();
		assertEquals(2, history.size() - done);
		for (TypedTask task : history.subList(done, history.size()))
			assertInstanceOf(IOException.class, task.getOperation().getAllExceptions().get(0));
		assertTrue(service.getCompetitorResearchSettingsService().getDomainCompetitorsSuggesterSettingsService().getCompetitors().isEmpty());
	}

	@Test
	void topicCompetitorsResearchEndsInTheIndexRefusal() throws Exception {
		RankTrackerProjectService service = (RankTrackerProjectService) panel.getProjectService();
		// Same pattern as the domain test, for topic research alone, so exactly one new history
		// entry is expected.
		int done = app.getTaskManager().getHistory().size();
		app.getTaskService().addSuggestCompetitorsTask(service, CompetitorResearchType.TOPIC_COMPETITORS, CompetitorSuggestList.TOPIC_SUGGESTER_TYPE, List.of("red shoes"), id -> {});
		waitForTasks();
		List<TypedTask> history = app.getTaskManager().getHistory();
		assertEquals(done + 1, history.size());
		assertInstanceOf(IOException.class, history.get(done).getOperation().getAllExceptions().get(0));
		assertTrue(service.getCompetitorResearchSettingsService().getTopicCompetitorsSuggesterSettingsService().getCompetitors().isEmpty());
	}
}
