/*
 * Drives the keyword map's Add keywords dialog, the copy-keywords action and the toolbar layout
 * against one project that setup builds through the New project wizard's controllers, all on the
 * event thread. The application, the project and its panel sit in static fields shared by every
 * test. The first test adds six keywords to the one the wizard made, and the other tests add none.
 * Non-public controller steps are reached through call. closingMessages closes the licence
 * messages an action shows, so the modal dialog cannot block the test.
 */
package com.calnobex.ranktracker.modules.keywordmap;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.modules.keywordmap.controller.AddKeywordMapDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListModulePanelController;
import com.calnobex.ranktracker.modules.keywordmap.controller.AddKeywordMapPanelController;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordsActionHelper;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectAddKeywordsPanelController;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectDialogController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectsTabController;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;
import com.calnobex.ranktracker.views.keyrepresentation.AbstractAddKeywordPanelView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.calnobex.commons.io.searchengine.searchengines.SearchEngineList.GOOGLE;
import static org.junit.jupiter.api.Assertions.*;

/** The keyword map's Add keywords dialog and a row action on a project made by the New project wizard, unregistered (FREE). */
class KeywordMapActionsTest {
	/**
	 * Set once in openProject and shared by all tests, so keywords added by one test stay in the
	 * project for the others.
	 */
	static RankTrackerApplicationController app;
	static RankTrackerProjectPanelController panel;
	static RankTrackerProject project;

	@BeforeAll
	static void openProject() throws Exception {
		// The controllers build Swing components, so the whole setup runs on the event thread
		// while the test thread waits for it.
		SwingUtilities.invokeAndWait(() -> {
			(app = new RankTrackerApplicationController()).start("test");
			RankTrackerProjectsTabController tab = (RankTrackerProjectsTabController) app.getProjectsTab();
			NewProjectDialogController dialog = tab.createDialog(NewProjectDialogController.class);
			try {
				// The wizard steps run in this order: clear the data, set the domain and engines,
				// fill and validate the keywords page, collect the page, then collect the dialog;
				// the project is read only after that last step.
				call(dialog, NewProjectDialogController.class, "clearProjectData");
				dialog.setProjectDomain(new UnicodeURL("https://example.com/"));
				dialog.setAllUsedSE(List.of(GOOGLE));
				NewProjectAddKeywordsPanelController page = dialog.setContentPane(NewProjectAddKeywordsPanelController.class);
				((AddKeywordsPanelView) page.getView()).getKeywordsListArea().setText("red shoes");
				page._validate();
				page.collectAllData();
				call(dialog, NewProjectDialogController.class, "collectData");
				project = (RankTrackerProject) dialog.getProject();
				dialog.close();
				// call looks the method up by the argument's runtime class, so projectLoaded must
				// declare exactly that class as its parameter.
				call(tab, RankTrackerProjectsTabController.class, "projectLoaded", project);
			} catch (Exception e) {
				// The Runnable can't throw checked exceptions; invokeAndWait rethrows this error
				// wrapped, which fails the whole class setup.
				throw new AssertionError(e);
			}
			// The panel is looked up by the project's id only after projectLoaded has run.
			panel = tab.getProjectPanelController(project.getProjectId());
		});
	}

	/**
	 * Reflective call of a method declared directly on type. getDeclaredMethod does not search
	 * superclasses, and the parameter list comes from the first argument's runtime class alone. So
	 * only methods with no parameter, or one parameter of exactly that class, are found, and a
	 * null argument throws NullPointerException here.
	 */
	static void call(Object target, Class<?> type, String method, Object... args) throws Exception {
		Method m = type.getDeclaredMethod(method, args.length == 0 ? new Class<?>[0] : new Class<?>[]{args[0].getClass()});
		m.setAccessible(true);
		m.invoke(target, args);
	}

	/** Runs the action on the event thread, closing the modal messages it shows; true if one was shown. */
	static boolean closingMessages(ThrowingRunnable action) throws Exception {
		// A one-element array, because the timer's lambda can't assign a local variable.
		boolean[] shown = {false};
		// Swing timers fire on the event thread, which the action holds, so this one gets a turn
		// while a modal dialog runs its own event loop; every 100 ms it disposes each showing
		// dialog whose title starts with "license" and leaves other dialogs open.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("license")) {
					shown[0] = true;
					w.dispose();
				}
		});
		closer.start();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					action.run();
				} catch (Exception e) {
					// Checked exceptions are wrapped here; errors such as failed assertions pass
					// through, and invokeAndWait reports both as InvocationTargetException.
					throw new RuntimeException(e);
				}
			});
		} finally {
			// Stopped in finally so a failing action doesn't leave the timer closing dialogs
			// during later tests.
			closer.stop();
		}
		return shown[0];
	}

	/**
	 * Lets actions passed to closingMessages throw checked exceptions such as those of _validate.
	 */
	interface ThrowingRunnable {
		void run() throws Exception;
	}

	/**
	 * Loads the keyword map page and types the lines into its keyword area, one keyword per line;
	 * validating and collecting are left to the caller, so a test can expect validation to fail.
	 * refreshData is looked up on the page's superclass because call only sees methods declared on
	 * the class it is given.
	 */
	static AddKeywordMapPanelController addDialog(AddKeywordMapDialogController dialog, String lines) throws Exception {
		AddKeywordMapPanelController page = dialog.setContentPane(AddKeywordMapPanelController.class);
		call(page, page.getClass().getSuperclass(), "refreshData");
		((AbstractAddKeywordPanelView) page.getView()).getKeywordsListArea().setText(lines);
		return page;
	}

	@Test
	void addedKeywordsAreGroupedByTheirThemeAndTheFreeKeywordLimitRefusesMore() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				AddKeywordMapDialogController dialog = panel.createDialog(AddKeywordMapDialogController.class);
				// Three shoe phrases, then three hat phrases.
				AddKeywordMapPanelController page = addDialog(dialog, "blue shoes\nrunning shoes for men\nleather shoes\nstraw sun hat\nwinter wool hat\nbaseball hat cap");
				page._validate();
				page.collectAllData();
				// The dialog's collectData runs after the page has collected its data, in the same
				// order as the wizard setup.
				call(dialog, AddKeywordMapDialogController.class, "collectData");
				dialog.close();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// Index 0 is the wizard's "red shoes", then the lines in typed order: 1 blue shoes, 2
		// running shoes for men, 3 leather shoes, 4 straw sun hat, 5 winter wool hat, 6 baseball
		// hat cap. That makes 1 + 6 = 7, with 1 and 3 sharing one group and 4 and 6 another.
		List<IKeyword> keywords = project.getKeywords().getKeywordsList().stream().map(k -> (IKeyword) k).toList();
		assertEquals(7, keywords.size());
		assertNotNull(keywords.get(1).getGroup());
		assertEquals(keywords.get(1).getGroup(), keywords.get(3).getGroup());
		assertEquals(keywords.get(4).getGroup(), keywords.get(6).getGroup());
		assertNotEquals(keywords.get(1).getGroup(), keywords.get(4).getGroup());

		// Lines "hat 0" to "hat 93"; with 7 keywords already in the project, 94 more would make
		// 101, which the test expects validation to refuse.
		String tooMany = IntStream.range(0, 94).mapToObj(i -> "hat " + i).collect(Collectors.joining("\n"));
		// The refusal has to show a licence message as well as throw LocalizedValidationException.
		assertTrue(closingMessages(() -> {
			AddKeywordMapDialogController dialog = panel.createDialog(AddKeywordMapDialogController.class);
			AddKeywordMapPanelController page = addDialog(dialog, tooMany);
			assertThrows(LocalizedValidationException.class, page::_validate);
		}));
		// Nothing was collected after the refusal, so the count stays 7.
		assertEquals(7, project.getKeywords().getKeywordsList().size());
	}

	@Test
	void copyingKeywordsToTheClipboardIsRefusedAtFree() throws Exception {
		// A known clipboard value, so finding it unchanged afterwards shows nothing was copied.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("before"), null);
		// The table supplier gives null and actionPerformed gets a null event, so the test passes
		// only if the action stops at the licence message before it uses either.
		assertTrue(closingMessages(() -> KeywordsActionHelper.createCopyKeywordsToClipboardAction(
				() -> (CustomizableTable<IKeyword>) null, IKeyword::getQuery, panel).actionPerformed(null)));
		assertEquals("before", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	/**
	 * Issues 32, 35 and 38: the buttons of the rank tracking toolbar (with shrink panels; at 850 px too) and of the
	 * keyword list toolbar (without), whose texts read as long keys, stay inside the window.
	 */
	@Test
	void toolbarButtonsStayInsideTheWindowWithCutTextsAndShowWholeTextsWhenThereIsRoom() throws Exception {
		// The panel's view must already be shown inside a JFrame, as named and assertInside only
		// find showing components.
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(panel.getView());
		resize(frame, 850);
		SwingUtilities.invokeAndWait(() -> assertInside(frame, List.of("checkRankings", "schedulerButton", "addKeywordButton", "showCompetitors", "compareResultsButton", "exportButton", "filterButton",
				"editWorkspaceButton", "FLUCTUATION_GRAPH", "DEEP_ANALYSIS")));
		AbstractButton compare = (AbstractButton) named(frame, "compareResultsButton");
		resize(frame, 1200);
		SwingUtilities.invokeAndWait(() -> {
			// At 1200 px the button is narrower than its UI's preferred width, so its text is cut
			// and the whole text goes to the tooltip.
			assertTrue(compare.getWidth() < compare.getUI().getPreferredSize(compare).width);
			assertEquals(compare.getText(), compare.getToolTipText());
		});
		resize(frame, 6000);
		SwingUtilities.invokeAndWait(() -> {
			// With room to spare the button takes its full preferred width and has no tooltip.
			assertEquals(compare.getUI().getPreferredSize(compare).width, compare.getWidth());
			assertNull(compare.getToolTipText());

			// Switches the frame to the keyword research tab's keyword list, whose toolbar is
			// checked next.
			app.activateProjectControllerWithPath(project.getProjectId()).activate(KeywordResearchTabController.class).activate(KeywordListModulePanelController.class);
		});
		resize(frame, 1200);
		SwingUtilities.invokeAndWait(() -> assertInside(frame, List.of("keywordList.toolbar.addKeyword", "keywordList.toolbar.update", "keywordList.toolbar.settings", "toolbar.button.export", "filterButton", "editWorkspaceButton")));
		resize(frame, 6000);
		SwingUtilities.invokeAndWait(() -> {
			AbstractButton settings = (AbstractButton) named(frame, "keywordList.toolbar.settings");
			assertEquals(settings.getUI().getPreferredSize(settings).width, settings.getWidth());
			assertNull(settings.getToolTipText());
		});
	}

	/** Gives the frame that width, then lays it out until the rows that cut their buttons' texts have settled. */
	static void resize(JFrame frame, int width) throws Exception {
		// The height stays 800 px for every width.
		SwingUtilities.invokeAndWait(() -> frame.setBounds(0, 0, width, 800));
		// Each validate runs in its own invokeAndWait, so events queued by one layout pass are
		// handled before the next; this helper uses three passes.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(frame::validate);
	}

	/** Each button, found by name or text, lies inside the frame's content pane, and nothing around it hides a part. */
	static void assertInside(JFrame frame, List<String> buttons) {
		for (String name : buttons) {
			JComponent button = (JComponent) named(frame, name);
			// The button's bounds in the content pane's coordinates, whose left edge is 0.
			Rectangle bounds = SwingUtilities.convertRectangle(button.getParent(), button.getBounds(), frame.getContentPane());
			assertTrue(bounds.x >= 0 && bounds.x + bounds.width <= frame.getContentPane().getWidth(), name + " at " + bounds);
			assertEquals(button.getWidth(), button.getVisibleRect().width, name + " shown in part");
		}
	}

	/**
	 * Depth-first search for the first showing component whose name equals name, or a showing
	 * button whose text equals it. A match that isn't showing is passed over, but its children are
	 * still searched. Returns null when nothing matches.
	 */
	static Component named(Container container, String name) {
		for (Component component : container.getComponents()) {
			if ((name.equals(component.getName()) || component instanceof AbstractButton && name.equals(((AbstractButton) component).getText())) && component.isShowing())
				return component;
			Component inner = component instanceof Container ? named((Container) component, name) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}
}
