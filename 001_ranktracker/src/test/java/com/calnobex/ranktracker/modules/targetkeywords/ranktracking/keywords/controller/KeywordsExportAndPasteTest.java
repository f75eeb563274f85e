package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerExportReportData;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.views.ImportKeywordsPanelView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class KeywordsExportAndPasteTest {
	static RankTrackerApplicationController app;
	static RankTrackerProject project;
	static TrackedKeywordService service;

	@BeforeAll
	static void startApplication() throws Exception {
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
		project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		service = app.createProjectService(project).getTrackedKeywordsService();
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
}
