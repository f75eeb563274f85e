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
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.DefaultTableWorkspaces;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerExportReportData;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.competitors.view.CompetitorsShowingPanelView;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTable;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.view.KeywordsPanelView;
import com.calnobex.ranktracker.views.ImportKeywordsPanelView;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class KeywordsExportAndPasteTest {
	static RankTrackerApplicationController app;
	static RankTrackerProject project;
	static TrackedKeywordService service;
	static RankTrackerProjectsTabController tab;
	static KeywordsPanelController panel;

	@BeforeAll
	static void startApplication() throws Exception {
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
		project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		RankTrackerProjectService projectService = app.createProjectService(project);
		projectService.setTrackedKeywordWorkspaces(parent -> DefaultTableWorkspaces.createKeywordsWorkspacesList(parent, project.getUseSearchEngineList().getList()));
		service = projectService.getTrackedKeywordsService();
		service.addKeywords(List.of("grey hats", "pink hats"), List.of());
		Method loaded = OpenNewProjectsTabController.class.getDeclaredMethod("projectLoaded", Project.class);
		loaded.setAccessible(true);
		tab = (RankTrackerProjectsTabController) app.getProjectsTab();
		SwingUtilities.invokeAndWait(() -> {
			try {
				loaded.invoke(tab, project);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			panel = tab.getProjectPanelController(project.getProjectId()).getProjectTabController().activateKeywordsPanelController();
		});
	}

	@AfterAll
	static void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			project.setModified(false);
			tab.closeAllProjects();
		});
	}

	@Test
	void theExportHoldsTheChosenKeywordsAndEngines() throws Exception {
		List<ITrackedKeyword> keywords = service.addKeywords(List.of("red shoes", "blue shoes"), List.of());
		var engine = project.getUseSearchEngineList().getList().get(0);
		for (int rank : new int[] {20, 10})
			service.addPosition("red shoes", engine, List.of(PositionResult.ranked(new Date(System.currentTimeMillis() - rank * 86_400_000L), rank, new UnicodeURL("https://example.com/"), null)));
		RankTrackerExportReportData data = (RankTrackerExportReportData) app.createExportData(project, byTags -> keywords.subList(0, 1));
		data.setSearchEngines(List.of(engine));
		String[] lines = app.getExporter().export(data).split("\n");
		assertEquals(2, lines.length);
		assertEquals(3, lines[0].split(",").length);
		assertEquals("\"red shoes\",10,20", lines[1]);
	}

	@Test
	void twoPastedLinesInTheAddKeywordsFieldAddTwoKeywords() {
		ImportKeywordsPanelView view = new ImportKeywordsPanelView(null);
		StringSelection text = new StringSelection("green boots\n\nbrown boots\n");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(text, text);
		view.getKeywordsListArea().paste();
		assertEquals(2, service.addKeywords(view.getNewKeywords(), List.of()).size());
	}

	@Test
	void exportingTheTableViewWritesItsShownColumnsAndRows() throws Exception {
		Method export = ExportTableColumnsActionListener.class.getDeclaredMethod("export", AbstractCustomizableTable.class);
		export.setAccessible(true);
		KeywordsTable table = panel.getTable();
		String[] lines = ((String) export.invoke(new ExportTableColumnsActionListener(panel, () -> ""), table)).split("\n");
		assertEquals(table.getVisibleColumns().get(0).getHeaderText() + ",", lines[0].substring(0, lines[0].indexOf(',') + 1));
		assertEquals(table.getVisibleColumns().size(), lines[0].split(",").length);
		assertEquals(table.getRowCount() + 1, lines.length);
		assertTrue(lines[1].contains("hats"));
	}

	@Test
	void untickingAColumnInTheWorkspaceDialogHidesIt() throws Exception {
		KeywordsTable table = panel.getTable();
		int shown = table.getVisibleColumns().size();
		SwingUtilities.invokeAndWait(() -> {
			WorkspaceDialogController dialog = panel.createDialog(WorkspaceDialogController.class);
			dialog.setWorkspace(table.getWorkspace());
			dialog.show(table);
			JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			((JMenuItem) menu.getComponent(1)).doClick();
			menu.setVisible(false);
		});
		assertEquals(shown - 1, table.getVisibleColumns().size());
		assertEquals(shown - 1, table.getWorkspace().getColumnsProperties().size());
	}

	@Test
	void tickingAHiddenCompetitorInTheShowCompetitorsPopupAddsItsColumns() throws Exception {
		KeywordsTable table = panel.getTable();
		int shown = table.getColumnCount();
		Competitor rival = new Competitor(project.getCompetitorsList());
		rival.setURL(new UnicodeURL("https://rival.com/"));
		SwingUtilities.invokeAndWait(() -> {
			project.getCompetitorsList().add(rival);
			rival.setVisible(false);
		});
		assertEquals(shown, table.getColumnCount());
		SwingUtilities.invokeAndWait(() -> {
			CompetitorsShowingDialogController dialog = panel.createDialog(CompetitorsShowingDialogController.class);
			dialog.show(null);
			CompetitorsShowingPanelView view = (CompetitorsShowingPanelView) ((PanelController) dialog.getChildren().get(0)).getView();
			view.getCompetitorsTable().getModel().setSelected(rival, true);
			view.getApplyButton().doClick();
		});
		assertTrue(rival.isVisible());
		assertEquals(shown + project.getUseSearchEngineList().getList().size(), table.getColumnCount());
	}

	@Test
	void theExtendedToolsStayHiddenAtFree() {
		assertEquals(License.FREE, app.getLicenseType().getType());
		KeywordsPanelView view = (KeywordsPanelView) panel.getView();
		assertTrue(Stream.of(view.getExtendedToolFeaturedSnippetsButton(), view.getExtendedToolSnippetsButton(), view.getExtendedToolGoogleDirect(), view.getExtendedToolGoogleMobile(),
				view.getExtendedToolSerpHistory(), view.getExtendedToolSerpHistoryLocalBulk(), view.getExtendedToolSpinner()).noneMatch(Component::isVisible));
	}
}
