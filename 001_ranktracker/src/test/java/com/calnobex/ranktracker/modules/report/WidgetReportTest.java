package com.calnobex.ranktracker.modules.report;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.modules.commands.execution.impl.SpsReportCommandExecutor;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.mvc.controllers.PresentationController.ControllerInitializer;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerPreviewWidgetReportPanelController;
import com.calnobex.ranktracker.controllers.RankTrackerWidgetReportCardController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectTabController;
import com.calnobex.ranktracker.report.controllers.settings.KeywordRanksBySearchEngineWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.KeywordRanksBySearchEngineWidgetPanelController;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.SwingUtilities;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings.Column.*;
import static org.junit.jupiter.api.Assertions.*;

/** Widget reports of a project whose keywords were checked twice, with one competitor. */
class WidgetReportTest {
	static RankTrackerApplicationController app;
	static RankTrackerProject project;

	@BeforeAll
	static void project() throws Exception {
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
		project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		Competitor competitor = new Competitor(project.getCompetitorsList());
		competitor.setURL(new UnicodeURL("https://shoeshop.com/"));
		competitor.setShortName("shoeshop");
		project.getCompetitorsList().add(competitor);
		TrackedKeywordService service = app.createProjectService(project).getTrackedKeywordsService();
		service.addKeywords(List.of("red shoes", "blue shoes"), List.of());
		long now = System.currentTimeMillis();
		for (SearchEngineType engine : project.getUseSearchEngineList().getList())
		for (int day = 1; day >= 0; day--) {
			Date date = new Date(now - day * 86_400_000L);
			service.addPosition("red shoes", engine, List.of(PositionResult.ranked(date, 3 - 2 * (1 - day), new UnicodeURL("https://example.com/red"), null)));
			service.addPosition("blue shoes", engine, List.of(PositionResult.ranked(date, 5 + (1 - day), new UnicodeURL("https://example.com/"), null)));
			service.addCompetitorPosition("red shoes", competitor, engine, List.of(PositionResult.ranked(date, 2, null, null)));
		}
	}

	static String report(String template) {
		return cells(app.getReportGenerator(project, false).generateReport(new ReportTemplate(null, "r", template)));
	}

	/** The report with no markup but its rows, cells and line breaks. */
	static String cells(String html) {
		return html.replaceAll("<(?!/?(t[dhr]|br)[ >])[^>]*>| class=\"[^\"]*\"|\n", "");
	}

	@Test
	void reportHoldsRanksChangesAndCompetitorRanks() {
		String html = report("KEYWORD_RANKS_BY_SE\nKEYWORDS_MOVED_UP\nKEYWORD_RANKS_COMPETITORS");
		assertTrue(html.contains("<td>red shoes</td><td>1</td><td>3</td><td>+2</td><td>https://example.com/red</td>"), html);
		assertTrue(html.contains("<td>blue shoes</td><td>6</td><td>5</td><td>-1</td>"), html);
		assertTrue(html.contains("1<br>red shoes (+2)</td><td>1<br>blue shoes (-1)"), html);
		assertTrue(html.contains("<th>shoeshop</th></tr><tr><td>blue shoes</td><td>6 -1</td><td>- </td></tr><tr><td>red shoes</td><td>1 +2</td><td>2 0</td>"), html);
	}

	@Test
	void reportsTabOfTheProjectPanelPreviewsTheProjectsRanks() throws Exception {
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			RankTrackerProjectTabController tabs = app.getProjectsTab().createSubController(RankTrackerProjectPanelController.class, (ControllerInitializer<RankTrackerProjectPanelController>) p -> p.setProject(project)).getSubController();
			RankTrackerWidgetReportCardController card = tabs.getSubController(RankTrackerWidgetReportCardController.class);
			tabs.activateTab(card);
			text[0] = ((RankTrackerPreviewWidgetReportPanelController) card.getActiveController()).getPanelView().getBrowser().getText().replaceAll("(\\s|<[^>]*>)+", " ");
		});
		assertTrue(text[0].contains(" red shoes 1 3 +2 https://example.com/red blue shoes 6 5 -1 https://example.com/ "), text[0]);
	}

	@Test
	void settingsDialogChoosesColumnsAndOrder() throws Exception {
		KeywordRanksBySEWidgetSettings settings = new KeywordRanksBySEWidgetSettings();
		SwingUtilities.invokeAndWait(() -> {
			KeywordRanksBySearchEngineWidgetDialogController dialog = app.createDialog(KeywordRanksBySearchEngineWidgetDialogController.class);
			dialog.setWidgetSettings(settings);
			KeywordRanksBySearchEngineWidgetPanelController panel = dialog.setContentPane(KeywordRanksBySearchEngineWidgetPanelController.class);
			panel.getPanelView().setData(List.of(RANK_DIFFERENCE), KEYWORD, false);
			panel.collectAllData();
			dialog.close();
		});
		String html = report("KEYWORD_RANKS_BY_SE " + settings.write());
		assertTrue(html.contains("<tr><td>red shoes</td><td>+2</td></tr><tr><td>blue shoes</td><td>-1</td></tr>"), html);
		assertFalse(html.contains("https://example.com/red"));
	}

	@Test
	void summaryAndVisibilityGraphAreComputedFromTheProject() {
		String html = report("KEYWORD_RANKS_SUMMARY\nVISIBILITY_PROGRESS_GRAPH PROJECT_AND_COMPETITORS ONE_MONTH true");
		assertTrue(html.contains("<td>Google</td><td>1 +1</td><td>1</td><td>2</td>"), html);
		assertTrue(html.matches(".*<th>example.com</th><th>shoeshop</th>.*report.widget.change</td><td>\\d+</td><td>0</td></tr>.*"), html);
	}

	@Test
	void unrankedKeywordsSortAfterRankedOnes() {
		settingsRoundTrip();
		assertTrue(report("KEYWORD_RANKS_BY_SE RANK asc KEYWORD,RANK").matches(".*red shoes.*blue shoes.*"));
		assertTrue(report("KEYWORD_RANKS_BY_SE RANK desc KEYWORD,RANK").matches(".*blue shoes.*red shoes.*"));
	}

	@Test
	void scheduledReportIsMailedToTheOutboxAndPdfNeedsAHigherLicence(@TempDir Path dir) throws Exception {
		System.setProperty("ranktracker.outbox", dir.resolve("outbox").toString());
		File file = dir.resolve("site.ranktracker").toFile();
		app.getProjectMigration().setLatestVersion(project);
		app.getProjectFileFilter().write(project, file, app.getClassMapper());
		ReportTemplatesList templates = app.getParameters().getReportApplicationData().getReportTemplatesList();
		templates.add(new ReportTemplate(templates, "weekly", "KEYWORD_RANKS_BY_SE"));
		new SpsReportCommandExecutor(app, new ProjectLocationInfo(project.getProjectId(), file), Map.of("template", "weekly", "email", "client@example.org")).execute();
		System.clearProperty("ranktracker.outbox");
		String mail = Files.readString(Files.list(dir.resolve("outbox")).findFirst().orElseThrow());
		assertTrue(mail.startsWith("To: client@example.org\r\nSubject: " + app.getMailGenerator(project).getSubject()), mail);
		assertTrue(cells(mail).contains("<td>red shoes</td><td>1</td><td>3</td><td>+2</td>"), mail);
		assertFalse(app.getLicenseType().isAllowed(AbstractLicenseType.EXPORT_PDF));
	}

	void settingsRoundTrip() {
		KeywordRanksBySEWidgetSettings settings = new KeywordRanksBySEWidgetSettings();
		settings.read("KEYWORD desc KEYWORD,CHECK_DATE");
		assertEquals(List.of(KEYWORD, CHECK_DATE), settings.getVisibleColumns());
		assertEquals("KEYWORD desc KEYWORD,CHECK_DATE", settings.write());
	}
}
