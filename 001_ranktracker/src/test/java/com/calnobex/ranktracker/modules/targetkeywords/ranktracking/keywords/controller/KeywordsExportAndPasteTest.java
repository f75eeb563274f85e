/*
 * Drives the keywords panel of one running application through export, clipboard paste, column,
 * competitor, colour, difficulty, landing-page and licence checks. A single @BeforeAll starts the
 * application on the Swing event thread, builds a project holding "grey hats" and "pink hats",
 * opens it in the projects tab and keeps the activated keywords panel in static fields. Tests add
 * keywords, competitors and colours to that same project, so several of them read counts first and
 * compare against those. UI steps run inside SwingUtilities.invokeAndWait, while waits for windows
 * and background tasks poll from the test thread with short sleeps.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller;

import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.data.Project;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.modules.project.controllers.OpenNewProjectsTabController;
import com.calnobex.commons.application.modules.workspace.WorkspaceDialogController;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.competitors.CompetitorsShowingDialogController;
import com.calnobex.ranktracker.controllers.landingpages.AssignLandingPageDialogController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.DefaultTableWorkspaces;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerExportReportData;
import com.calnobex.ranktracker.data.RankTrackerExporter;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.competitors.view.CompetitorsShowingPanelView;
import com.calnobex.ranktracker.modules.datagroup.data.KeywordsUpdateDataGroupsCompositeOperation;
import com.calnobex.ranktracker.modules.keywordmap.view.columns.LandingPageColumn;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisCompositeOperation;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTable;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.view.KeywordsPanelView;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.CompetitorTableColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.KeywordDifficultyColumn;
import com.calnobex.ranktracker.views.ColorChooserMenu;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

public class KeywordsExportAndPasteTest {
	/**
	 * Set once in startApplication and read by the tests; panel is the keywords panel of project's
	 * tab, and tab is cleared of all projects after the last test.
	 */
	static RankTrackerApplicationController app;
	static RankTrackerProject project;
	static TrackedKeywordService service;
	static RankTrackerProjectsTabController tab;
	static KeywordsPanelController panel;

	@BeforeAll
	static void startApplication() throws Exception {
		// Two page files in a temporary directory named by the ranktracker.pageindex property;
		// between them they mention "green boots" and "brown boots", the two keywords the paste
		// test adds.
		Path pages = Files.createTempDirectory("pages");
		Files.writeString(pages.resolve("a.txt"), "https://example.com/boots\nBoots\ngreen boots, brown boots\n");
		Files.writeString(pages.resolve("b.txt"), "https://boots.example.org/\nBoot shop\nbrown boots, brown boots\n");
		System.setProperty("ranktracker.pageindex", pages.toString());
		// The controller is created and started on the event thread, and invokeAndWait blocks
		// until start returns, so app is set before the next line reads it.
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
		project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		RankTrackerProjectService projectService = app.createProjectService(project);
		// The keywords table's workspaces are built from the project's search engine list, which
		// is why engine counts matter to the column checks.
		projectService.setTrackedKeywordWorkspaces(parent -> DefaultTableWorkspaces.createKeywordsWorkspacesList(parent, project.getUseSearchEngineList().getList()));
		service = projectService.getTrackedKeywordsService();
		service.addKeywords(List.of("grey hats", "pink hats"), List.of());
		// projectLoaded is looked up as a declared method and made accessible, then invoked on the
		// event thread to open the project in the tab.
		Method loaded = OpenNewProjectsTabController.class.getDeclaredMethod("projectLoaded", Project.class);
		loaded.setAccessible(true);
		tab = (RankTrackerProjectsTabController) app.getProjectsTab();
		SwingUtilities.invokeAndWait(() -> {
			try {
				loaded.invoke(tab, project);
			} catch (ReflectiveOperationException e) {
				// The Runnable cannot throw checked exceptions, so a reflective failure is
				// rethrown as an AssertionError; invokeAndWait hands it back wrapped in an
				// InvocationTargetException and setup fails.
				throw new AssertionError(e);
			}
			// Fetched in the same event-thread task, after projectLoaded has run for the project.
			panel = tab.getProjectPanelController(project.getProjectId()).getProjectTabController().activateKeywordsPanelController();
		});
	}

	@AfterAll
	static void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The tests leave the project changed, so its modified flag is cleared before
			// closeAllProjects runs.
			project.setModified(false);
			tab.closeAllProjects();
		});
	}

	@Test
	void theExportHoldsTheChosenKeywordsAndEngines() throws Exception {
		// Adds "red shoes" and "blue shoes" to the shared project; only the first reaches the
		// export below.
		List<ITrackedKeyword> keywords = service.addKeywords(List.of("red shoes", "blue shoes"), List.of());
		var engine = project.getUseSearchEngineList().getList().get(0);
		// Rank doubles as the age in days: rank 20 is dated 20 days back and rank 10 ten days
		// back, so 10 is the newer check.
		for (int rank : new int[] {20, 10})
			service.addPosition("red shoes", engine, List.of(PositionResult.ranked(new Date(System.currentTimeMillis() - rank * 86_400_000L), rank, new UnicodeURL("https://example.com/"), null)));
		// The lambda ignores the tag filter and returns just "red shoes".
		RankTrackerExportReportData data = (RankTrackerExportReportData) app.createExportData(project, byTags -> keywords.subList(0, 1));
		data.setSearchEngines(List.of(engine));
		String[] lines = app.getExporter().export(data).split("\n");
		// Worked case: one keyword and one engine with two checks give a header plus one row,
		// three fields each (the query, then one per check), with the newer rank 10 before the
		// older 20.
		assertEquals(2, lines.length);
		assertEquals(3, lines[0].split(",").length);
		assertEquals("\"red shoes\",10,20", lines[1]);
	}

	@Test
	void withCompetitorsIncludedTheExportHoldsTheirRanksToo() throws Exception {
		// A separate project keeps this competitor out of the shared project the panel tests read.
		RankTrackerProject other = app.getProjectFactory().create();
		Competitor rival = new Competitor(other.getCompetitorsList());
		rival.setShortName("rival");
		other.getCompetitorsList().add(rival);
		TrackedKeywordService otherService = app.createProjectService(other).getTrackedKeywordsService();
		List<ITrackedKeyword> keywords = otherService.addKeywords(List.of("red shoes"), List.of());
		var engine = other.getUseSearchEngineList().getList().get(0);
		otherService.addPosition("red shoes", engine, List.of(PositionResult.ranked(new Date(), 10, null, null)));
		// The competitor ranks 4 where the project's own site ranks 10, for the same keyword and
		// engine.
		otherService.addCompetitorPosition("red shoes", rival, engine, List.of(PositionResult.ranked(new Date(), 4, null, null)));
		RankTrackerExportReportData data = (RankTrackerExportReportData) app.createExportData(other, byTags -> keywords);
		data.setSearchEngines(List.of(engine));
		// The exporter comes from the application and other tests export with it, so both flags
		// are reset in finally even when the assertion fails.
		RankTrackerExporter exporter = (RankTrackerExporter) app.getExporter();
		exporter.setLastCheckOnly(true);
		exporter.setIncludeCompetitors(true);
		try {
			// With only the last check, the row is the query, the site's rank 10, then the rival's
			// rank 4.
			assertEquals("\"red shoes\",10,4", exporter.export(data).split("\n")[1]);
		} finally {
			exporter.setLastCheckOnly(false);
			exporter.setIncludeCompetitors(false);
		}
	}

	@Test
	void twoKeywordsPastedWithThePopupItemFillTheAddKeywordsWizardAndAreTrackedAndChecked() throws Exception {
		// A blank line and a trailing newline surround the two queries; the wizard's text area is
		// expected to hold just the two lines.
		StringSelection text = new StringSelection("green boots\n\nbrown boots\n");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
		JMenuItem paste = (JMenuItem) Stream.of(((KeywordsPanelView) panel.getView()).getEditPopupMenu().getComponents()).filter(c -> "pasteMenuItem".equals(c.getName())).findFirst().orElseThrow();
		// invokeLater, not invokeAndWait, so the test thread stays free to poll for the wizard
		// while the click is handled on the event thread.
		SwingUtilities.invokeLater(paste::doClick);
		Window wizard = null;
		// Polls the open windows up to 50 times at 100 ms, about five seconds, for a showing
		// dialog titled "dialog.import"; wizard stays null if none appears, and the next assertion
		// fails.
		for (int i = 0; i < 50 && wizard == null; i++, Thread.sleep(100))
			wizard = Stream.of(Window.getWindows()).filter(w -> w.isShowing() && w instanceof Dialog && "dialog.import".equals(((Dialog) w).getTitle())).findFirst().orElse(null);
		assertNotNull(wizard);
		assertEquals("green boots\nbrown boots", find(wizard, JTextArea.class).getText());
		// Clicks through the wizard by button text, next twice then finish, waiting up to ten
		// seconds for each to become enabled before clicking it on the event thread.
		for (String button : new String[] {"global.button.next", "global.button.next", "global.button.finish"}) {
			AbstractButton next = find(wizard, AbstractButton.class, button);
			for (int i = 0; i < 100 && !next.isEnabled(); i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(next::doClick);
		}
		// Waits up to ten seconds for the task manager to empty, so the work started by finishing
		// the wizard is done before ranks are read.
		for (int i = 0; i < 100 && !app.getTaskManager().getTasks().isEmpty(); i++)
			Thread.sleep(100);
		var engine = project.getUseSearchEngineList().getList().get(0);
		// Each pasted query's position on the first engine is read back as text: "green boots" is
		// expected at 1 and "brown boots" at 2.
		assertEquals(List.of("1", "2"), Stream.of("green boots", "brown boots").map(q -> project.getKeywords().getKeywordsList().getByQuery(q).getPosition(engine).getPositionDescription()).toList());
	}

	/**
	 * Depth-first search returning the first component of type, or null. When text is given a
	 * match must also carry that button text, which casts the child to AbstractButton, so text may
	 * only be passed with button types. A subtree holding a match is searched twice, once to test
	 * and once to return the result.
	 */
	public static <T extends Component> T find(Container c, Class<T> type, String... text) {
		for (Component child : c.getComponents())
			if (type.isInstance(child) && (text.length == 0 || text[0].equals(((AbstractButton) child).getText())))
				return type.cast(child);
			else if (child instanceof Container && find((Container) child, type, text) != null)
				return find((Container) child, type, text);
		return null;
	}

	@Test
	void exportingTheTableViewWritesItsShownColumnsAndRows() throws Exception {
		// export is looked up as a declared method and made accessible so the table export can be
		// called directly and its returned string checked.
		Method export = ExportTableColumnsActionListener.class.getDeclaredMethod("export", AbstractCustomizableTable.class);
		export.setAccessible(true);
		KeywordsTable table = panel.getTable();
		// The listener gets the panel and a supplier of an empty string; the result is split into
		// a header line and one line per row.
		String[] lines = ((String) export.invoke(new ExportTableColumnsActionListener(panel, () -> ""), table)).split("\n");
		// The header starts with the first visible column's header text and a comma, and has one
		// field per visible column.
		assertEquals(table.getVisibleColumns().get(0).getHeaderText() + ",", lines[0].substring(0, lines[0].indexOf(',') + 1));
		assertEquals(table.getVisibleColumns().size(), lines[0].split(",").length);
		assertEquals(table.getRowCount() + 1, lines.length);
		// The first data row is expected to be one of the setup's hats keywords.
		assertTrue(lines[1].contains("hats"));
	}

	@Test
	void untickingAColumnInTheWorkspaceDialogHidesIt() throws Exception {
		KeywordsTable table = panel.getTable();
		// Counted before the dialog, so the result is compared against whatever columns earlier
		// tests left.
		int shown = table.getVisibleColumns().size();
		SwingUtilities.invokeAndWait(() -> {
			WorkspaceDialogController dialog = panel.createDialog(WorkspaceDialogController.class);
			dialog.setWorkspace(table.getWorkspace());
			dialog.show(table);
			// After show, the first element of the selected menu path is the open popup; its item
			// at index 1 is toggled and the popup is then hidden, all within one event-thread
			// task.
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			((JMenuItem) menu.getComponent(1)).doClick();
			menu.setVisible(false);
		});
		// One unticked column leaves one fewer shown column and one fewer stored column property
		// in the workspace.
		assertEquals(shown - 1, table.getVisibleColumns().size());
		assertEquals(shown - 1, table.getWorkspace().getColumnsProperties().size());
	}

	@Test
	void theShowCompetitorsPopupLeavesExactlyTheTickedCompetitorsColumns() throws Exception {
		KeywordsTable table = panel.getTable();
		// shown is the full column count, not the visible list, because competitor columns are
		// counted with getColumnCount below.
		int shown = table.getColumnCount(), engines = project.getUseSearchEngineList().getList().size();
		List<Competitor> competitors = Stream.of("https://rival.com/", "https://ally.com/").map(url -> {
			Competitor competitor = new Competitor(project.getCompetitorsList());
			competitor.setURL(UnicodeURLUtil.getURLOrNull(url));
			return competitor;
		}).toList();
		// Each competitor adds one column per engine, so two competitors with one engine grow the
		// count by 2.
		SwingUtilities.invokeAndWait(() -> project.getCompetitorsList().addAll(competitors));
		assertEquals(shown + 2 * engines, table.getColumnCount());
		List<List<Object>> shownCompetitors = new ArrayList<>();
		// First pass unticks the rival and applies, second pass ticks it again; after each apply
		// the competitors behind the table's competitor columns are recorded in column order.
		for (boolean tick : new boolean[] {false, true})
			SwingUtilities.invokeAndWait(() -> {
				CompetitorsShowingDialogController dialog = panel.createDialog(CompetitorsShowingDialogController.class);
				dialog.show(null);
				CompetitorsShowingPanelView view = (CompetitorsShowingPanelView) ((PanelController) dialog.getChildren().get(0)).getView();
				view.getCompetitorsTable().getModel().setSelected(competitors.get(0), tick);
				view.getApplyButton().doClick();
				shownCompetitors.add(IntStream.range(0, table.getColumnCount()).mapToObj(table::getCustomizableTableColumn)
						.filter(CompetitorTableColumn.class::isInstance).map(c -> (Object) ((CompetitorTableColumn) c).getCompetitor()).toList());
			});
		// unticked: the ally's column for each engine, once; ticked again: the rival's columns follow
		List<Object> ally = Collections.nCopies(engines, competitors.get(1)), rival = Collections.nCopies(engines, competitors.get(0));
		assertEquals(List.of(ally, Stream.concat(ally.stream(), rival.stream()).toList()), shownCompetitors);
	}

	@Test
	void aColourChosenForTwoKeywordsShowsInTheirQueryCellsUntilTheDefaultIsChosen() throws Exception {
		KeywordsTable table = panel.getTable();
		KeywordsPanelView view = (KeywordsPanelView) panel.getView();
		List<Color> colours = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			// Both rows are selected so the colour item applies to both; the default item then
			// acts on the still-selected rows and row 0 is read again.
			table.setRowSelectionInterval(0, 1);
			view.getColorizeKeywordsMenuItemArray()[0].doClick();
			colours.add(queryCellColour(table, 0));
			colours.add(queryCellColour(table, 1));
			view.getDefaultColorizeKeywordMenuItem().doClick();
			colours.add(queryCellColour(table, 0));
		});
		// null means the query cell carries no icon once the default is chosen.
		assertEquals(Arrays.asList(ColorChooserMenu.PREDEFINED_COLORS[0], ColorChooserMenu.PREDEFINED_COLORS[0], null), colours);
	}

	/**
	 * Renders the query cell as the table would, takes its JLabel (the cell itself or the first
	 * one nested in it) and returns null when the label has no icon. Otherwise the icon is painted
	 * into an RGB image of its size and the top-left pixel is returned, with any alpha dropped.
	 */
	static Color queryCellColour(KeywordsTable table, int row) {
		int column = IntStream.range(0, table.getColumnCount()).filter(c -> "table.query".equals(table.getColumnName(c))).findFirst().orElseThrow();
		Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		JLabel label = cell instanceof JLabel ? (JLabel) cell : find((Container) cell, JLabel.class);
		if (label.getIcon() == null)
			return null;
		BufferedImage image = new BufferedImage(label.getIcon().getIconWidth(), label.getIcon().getIconHeight(), BufferedImage.TYPE_INT_RGB);
		label.getIcon().paintIcon(label, image.getGraphics(), 0, 0);
		return new Color(image.getRGB(0, 0));
	}

	@Test
	void theDifficultyCellsUpdateButtonStartsTheDifficultyUpdateThatTheDataServiceRefusesAndItsValueTheSerpAnalysis() throws Exception {
		KeywordsTable table = panel.getTable();
		// History size before the click, so the new entries are found at index done and done + 1.
		int done = app.getTaskManager().getHistory().size();
		int column = IntStream.range(0, table.getColumnCount()).filter(c -> table.getCustomizableTableColumn(c) instanceof KeywordDifficultyColumn).findFirst().orElseThrow();
		SwingUtilities.invokeAndWait(() -> {
			table.editCellAt(0, column);
			// Editing the cell puts its editor component in place; the first button inside it
			// starts the update.
			find((Container) table.getEditorComponent(), AbstractButton.class).doClick();
		});
		for (int i = 0; i < 100 && !app.getTaskManager().getTasks().isEmpty(); i++)
			Thread.sleep(100);
		List<TypedTask> history = app.getTaskManager().getHistory();
		assertEquals(done + 1, history.size());
		assertInstanceOf(KeywordsUpdateDataGroupsCompositeOperation.class, history.get(done).getOperation());
		// The update finishes with an IOException first among its exceptions, yet still enters the
		// history.
		assertInstanceOf(IOException.class, history.get(done).getOperation().getAllExceptions().get(0));
		SwingUtilities.invokeAndWait(() -> {
			java.awt.Rectangle cell = table.getCellRect(0, column, false);
			// A synthetic click two pixels in from the cell's right and top edges, dispatched
			// straight to the table on the event thread.
			table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + cell.width - 2, cell.y + 2, 1, false));
		});
		// Waits up to ten seconds for a second history entry, expected to be a SERP analysis
		// operation.
		for (int i = 0; i < 100 && app.getTaskManager().getHistory().size() == done + 1; i++)
			Thread.sleep(100);
		assertInstanceOf(SerpAnalysisCompositeOperation.class, app.getTaskManager().getHistory().get(done + 1).getOperation());
	}

	@Test
	void aClickOnTheLandingPageCellOpensTheAssignDialogAndThePageChosenThereShowsInTheCell() throws Exception {
		KeywordsTable table = panel.getTable();
		int column = IntStream.range(0, table.getColumnCount()).filter(c -> table.getCustomizableTableColumn(c) instanceof LandingPageColumn).findFirst().orElseThrow();
		List<String> pages = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			table.editCellAt(0, column);
			find((Container) table.getEditorComponent(), AbstractButton.class).doClick();
			// The assign dialog is taken as the panel's last child, the one the button click just
			// created.
			AssignLandingPageDialogController dialog = (AssignLandingPageDialogController) panel.getChildren().get(panel.getChildren().size() - 1);
			JList<?> list = find(dialog.getDialogView(), JList.class);
			// The first page offered is chosen and recorded, then assigned with the dialog's
			// assign button; the cell's value afterwards is recorded too.
			list.setSelectedIndex(0);
			pages.add((String) list.getSelectedValue());
			find(dialog.getDialogView(), AbstractButton.class, "dialog.assignLandingPage.assign").doClick();
			pages.add(table.getValueAt(0, column).toString());
		});
		// Both entries are the project URL: the first page offered, and the cell after assigning
		// it.
		assertEquals(List.of("https://example.com/", "https://example.com/"), pages);
	}

	@Test
	void theAssignDialogStaysOpenForAWindowItOpensAndAClickOutsideClosesItAssigningNothing() throws Exception {
		KeywordsTable table = panel.getTable();
		int column = IntStream.range(0, table.getColumnCount()).filter(c -> table.getCustomizableTableColumn(c) instanceof LandingPageColumn).findFirst().orElseThrow();
		// The keyword's current landing page is kept so an identity check can show that closing
		// the dialog assigned nothing.
		ITrackedKeyword keyword = project.getKeywords().getKeywordsList().getByQuery("pink hats");
		Object page = keyword.getLandingPage();
		// An array lets the event-thread lambdas replace the windows: slot 0 starts as the main
		// window and becomes the assign dialog, slot 1 becomes a child dialog.
		Window[] popup = {SwingUtilities.getWindowAncestor(table), null};
		// the focus first settles in the main window, after the popups earlier tests opened and closed at once
		SwingUtilities.invokeAndWait(table::requestFocus);
		waitFor(popup[0]::isActive);
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			// The row is looked up in the model's rows, so the test works wherever earlier tests
			// left "pink hats".
			int row = table.getCustomizibleTableModel().getRows().indexOf(keyword);
			table.setRowSelectionInterval(row, row);
			table.editCellAt(row, column);
			find((Container) table.getEditorComponent(), AbstractButton.class).doClick();
			popup[0] = ((AssignLandingPageDialogController) panel.getChildren().get(panel.getChildren().size() - 1)).getDialogView();
		});
		waitFor(popup[0]::isActive);
		// A plain JDialog owned by the assign dialog takes focus, and the assign dialog must still
		// be visible after that.
		SwingUtilities.invokeAndWait(() -> (popup[1] = new JDialog(popup[0])).setVisible(true));
		waitFor(popup[1]::isActive);
		assertTrue(popup[0].isVisible());
		SwingUtilities.invokeAndWait(() -> {
			// Disposing the child and focusing the table moves focus outside, which is expected to
			// hide the assign dialog with the landing page left as it was.
			popup[1].dispose();
			table.requestFocus();
		});
		waitFor(() -> !popup[0].isVisible());
		assertFalse(popup[0].isVisible());
		assertSame(page, keyword.getLandingPage());
	}

	/**
	 * Polls up to 50 times at 100 ms, about five seconds, and returns quietly on timeout, leaving
	 * the caller's assertion to fail.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
	}

	@Test
	void theExtendedToolsStayHiddenAtFree() {
		// The test application runs on the free licence, under which all seven extended-tool
		// controls must be hidden.
		assertEquals(License.FREE, app.getLicenseType().getType());
		KeywordsPanelView view = (KeywordsPanelView) panel.getView();
		assertTrue(Stream.of(view.getExtendedToolFeaturedSnippetsButton(), view.getExtendedToolSnippetsButton(), view.getExtendedToolGoogleDirect(), view.getExtendedToolGoogleMobile(),
				view.getExtendedToolSerpHistory(), view.getExtendedToolSerpHistoryLocalBulk(), view.getExtendedToolSpinner()).noneMatch(Component::isVisible));
	}
}
