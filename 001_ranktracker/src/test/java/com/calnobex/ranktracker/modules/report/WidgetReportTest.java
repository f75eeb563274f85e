/*
 * Builds one shared project in a started application and checks the HTML reports generated from
 * it. report() turns a template, one widget per line with optional written settings after the
 * widget name, into HTML. cells() reduces that HTML to rows and cells so the assertions can match
 * whole rows. Widget settings come from read(), from setters, or from the real settings dialogs
 * through setInDialog, and their write() strings go into the templates. Swing work runs on the
 * event thread through invokeAndWait, and shown() and untick() read back what the views hold. All
 * tests share app and project, so anything one test changes is visible to the tests that run after
 * it.
 */
package com.calnobex.ranktracker.modules.report;

import com.calnobex.commons.application.modules.factors.util.DomainAnalyzeResult;
import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.PresentationController.ControllerInitializer;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerPreviewWidgetReportPanelController;
import com.calnobex.ranktracker.controllers.RankTrackerWidgetReportCardController;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectTabController;
import com.calnobex.ranktracker.report.controllers.RTEditWidgetReportPanelController;
import com.calnobex.ranktracker.report.controllers.settings.CompetitorsBacklinkFactorsWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.CompetitorsBacklinkFactorsWidgetPanelController;
import com.calnobex.ranktracker.report.controllers.settings.CompetitorsDomainInfoWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.CompetitorsDomainInfoWidgetPanelController;
import com.calnobex.ranktracker.report.controllers.settings.CompetitorsExternalDomainFactorsWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.CompetitorsExternalDomainFactorsWidgetPanelController;
import com.calnobex.ranktracker.report.controllers.settings.KeywordMovedUpDownWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.KeywordMovedUpDownWidgetPanelController;
import com.calnobex.ranktracker.report.controllers.settings.KeywordRanksBySearchEngineWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.KeywordRanksBySearchEngineWidgetPanelController;
import com.calnobex.ranktracker.report.controllers.settings.VisibilityProgressGraphWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.VisibilityProgressGraphWidgetPanelController;
import com.calnobex.ranktracker.report.controllers.settings.VisitsProgressGraphWidgetDialogController;
import com.calnobex.ranktracker.report.controllers.settings.VisitsProgressGraphWidgetPanelController;
import com.calnobex.ranktracker.report.data.CompetitorsBacklinkFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsDomainInfoWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordsMovedUpDownWidgetSettings;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.view.VisibilityBySearchEngineWidgetPanelView;
import com.calnobex.ranktracker.report.view.VisibilityProgressGraphWidgetPanelView;
import com.calnobex.ranktracker.report.view.VisitsProgressGraphWidgetPanelView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import static com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings.Column.*;
import static org.junit.jupiter.api.Assertions.*;

/** Widget reports of a project whose keywords were checked twice, with one competitor. */
class WidgetReportTest {
	/**
	 * Started once in project(); every report generator, dialog and project panel in the tests
	 * comes from this instance.
	 */
	static RankTrackerApplicationController app;
	/**
	 * Holds two keywords ranked on two days and one competitor; the tests read it and some of them
	 * change it.
	 */
	static RankTrackerProject project;

	@BeforeAll
	static void project() throws Exception {
		// invokeAndWait returns only after start has run on the event thread, so app is assigned
		// before the next line uses it.
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
		project = app.getProjectFactory().create();
		project.setProjectUrl(new UnicodeURL("https://example.com/"));
		// The competitor is created against the list but is only part of the project once it is
		// added on the following lines.
		Competitor competitor = new Competitor(project.getCompetitorsList());
		competitor.setURL(new UnicodeURL("https://shoeshop.com/"));
		competitor.setShortName("shoeshop");
		project.getCompetitorsList().add(competitor);
		TrackedKeywordService service = app.createProjectService(project).getTrackedKeywordsService();
		service.addKeywords(List.of("red shoes", "blue shoes"), List.of());
		// Index 0 is expected to be "red shoes", the first keyword added;
		// groupNamesAndLandingPagesAreWrittenAsTextInTheReport relies on the same index.
		Keyword red = (Keyword) service.getKeywords().get(0);
		red.setTags(List.of("sale"));
		red.setNotes("ask the client");
		// With a volume of 60 and a competition of 1200, the reports are expected to show 3.00 for
		// KEI, which is 60 × 60 / 1200, and 1200.00 for competition.
		red.getKEI().setCompetition(CompetitionType.SEARCH_ENGINES, 1200);
		red.getKEI().setSearchVolume(SearchVolume.create(60));
		long now = System.currentTimeMillis();
		// day counts down from 1 to 0, so for each engine the older check is stored before the
		// newer one.
		for (SearchEngineType engine : project.getUseSearchEngineList().getList())
		for (int day = 1; day >= 0; day--) {
			// day 1 is 86,400,000 ms, one day, before now; day 0 is now.
			Date date = new Date(now - day * 86_400_000L);
			// red shoes ranks 3 − 2 × 0 = 3 yesterday and 3 − 2 × 1 = 1 today, a change of +2.
			service.addPosition("red shoes", engine, List.of(PositionResult.ranked(date, 3 - 2 * (1 - day), new UnicodeURL("https://example.com/red"), null)));
			// blue shoes ranks 5 yesterday and 6 today, a change of −1.
			service.addPosition("blue shoes", engine, List.of(PositionResult.ranked(date, 5 + (1 - day), new UnicodeURL("https://example.com/"), null)));
			// The competitor ranks 2 on both days, so its change is 0; blue shoes has no
			// competitor rank at all.
			service.addCompetitorPosition("red shoes", competitor, engine, List.of(PositionResult.ranked(date, 2, null, null)));
		}
	}

	/**
	 * With false the generator uses the project's own data;
	 * competitorFactorWidgetShowsTheProjectsAndCompetitorsValuesAndThePreviewTheSampleOnes shows
	 * that true yields sample values.
	 */
	static String report(String template) {
		return cells(app.getReportGenerator(project, false).generateReport(new ReportTemplate(null, "r", template)));
	}

	/** The report with no markup but its rows, cells and line breaks. */
	static String cells(String html) {
		// The regex drops every tag except td, th, tr and br, drops class attributes and drops
		// newlines; for example <td class="a"><a href="u">x</a></td> becomes <td>x</td>, and
		// <table> and <thead> vanish.
		return html.replaceAll("<(?!/?(t[dhr]|br)[ >])[^>]*>| class=\"[^\"]*\"|\n", "");
	}

	@Test
	void reportHoldsRanksChangesCompetitorRanksAndTheKeywordsMetricsTagsAndNotes() {
		// A line may follow the widget name with the sort column, the direction and a comma list
		// of visible columns; KEYWORD_RANKS_BY_SE appears twice with different columns.
		String html = report("KEYWORD_RANKS_BY_SE\nKEYWORDS_MOVED_UP\nKEYWORD_RANKS_COMPETITORS\nKEYWORD_METRICS_BY_KEYWORD_GROUP KEYWORD desc KEYWORD,KEI,VISIBILITY,TAGS,NOTES"
				+ "\nKEYWORD_RANKS_BY_SE KEYWORD desc KEYWORD,COMPETITION");
		// The row reads current rank 1, previous rank 3, change +2, then the ranking URL.
		assertTrue(html.contains("<td>red shoes</td><td>1</td><td>3</td><td>+2</td><td>https://example.com/red</td>"), html);
		assertTrue(html.contains("<td>blue shoes</td><td>6</td><td>5</td><td>-1</td>"), html);
		// The moved-up and moved-down cells each give a count of 1, then the keyword with its
		// change.
		assertTrue(html.contains("1<br>red shoes (+2)</td><td>1<br>blue shoes (-1)"), html);
		// The competitor column shows "- " for blue shoes, which has no competitor rank, and "2 0"
		// for red shoes, whose rank did not change.
		assertTrue(html.contains("<th>shoeshop</th></tr><tr><td>blue shoes</td><td>6 -1</td><td>- </td></tr><tr><td>red shoes</td><td>1 +2</td><td>2 0</td>"), html);
		assertTrue(html.contains("<td>red shoes</td><td>3.00</td><td>100 +7</td><td>sale</td><td>ask the client</td>"), html);
		// blue shoes has no search volume or competition, so KEI shows "-", and its tag and note
		// cells are empty.
		assertTrue(html.contains("<td>blue shoes</td><td>-</td><td>83 -3</td><td></td><td></td>"), html);
		assertTrue(html.contains("<td>red shoes</td><td>1200.00</td>"), html);
	}

	@Test
	void reportsTabOfTheProjectPanelPreviewsTheProjectsRanksAndItsEditorTheShownTemplate() throws Exception {
		// One-element arrays carry results out of the event-thread lambda, because a lambda cannot
		// assign a local variable.
		String[] text = new String[1];
		RankTrackerWidgetReportCardController[] card = new RankTrackerWidgetReportCardController[1];
		SwingUtilities.invokeAndWait(() -> {
			// The initializer sets the project on the panel controller; the tab controller is then
			// taken from it.
			RankTrackerProjectTabController tabs = app.getProjectsTab().createSubController(RankTrackerProjectPanelController.class, (ControllerInitializer<RankTrackerProjectPanelController>) p -> p.setProject(project)).getSubController();
			card[0] = tabs.getSubController(RankTrackerWidgetReportCardController.class);
			tabs.activateTab(card[0]);
			// Runs of whitespace and tags collapse to one space, so the rows read as words
			// separated by spaces.
			text[0] = ((RankTrackerPreviewWidgetReportPanelController) card[0].getActiveController()).getPanelView().getBrowser().getText().replaceAll("(\\s|<[^>]*>)+", " ");
		});
		assertTrue(text[0].contains(" red shoes 1 3 +2 https://example.com/red blue shoes 6 5 -1 https://example.com/ "), text[0]);
		ReportTemplatesList templates = app.getParameters().getReportApplicationData().getReportTemplatesList();
		// Kept so that template 0 can be put back at the end, after addWidget has changed it.
		String rankings = templates.get(0).get(ReportTemplate.TEMPLATE);
		// Edit mode shows the text of the selected template, the first one, followed by a line
		// break.
		assertTrue(shownInEditMode(card[0], true).startsWith(rankings + "\n"));
		// In edit mode the view shows sample keywords instead of the project's own keywords.
		assertTrue(shown(card[0].getActiveController().getContainer()).contains("sample keyword 1"));
		SwingUtilities.invokeAndWait(() -> ((RTEditWidgetReportPanelController) card[0].getActiveController()).addWidget(WidgetType.KEYWORD_METRICS_BY_KEYWORD_GROUP));
		// Back in preview, the added widget appears under its heading key; the test expects keys,
		// not translated text.
		assertTrue(shownInEditMode(card[0], false).contains("report.widget.keywordMetricsByKeywordGroup"));
		// Choosing the second template in the preview combo box changes which template the editor
		// shows next.
		SwingUtilities.invokeAndWait(() -> ((RankTrackerPreviewWidgetReportPanelController) card[0].getActiveController()).getPanelView().getTemplateComboBox().setSelectedIndex(1));
		assertTrue(shownInEditMode(card[0], true).startsWith(templates.get(1).get(ReportTemplate.TEMPLATE) + "\n"));
		// Templates belong to the shared app, so later tests would otherwise see template 0 with
		// the added widget.
		templates.get(0).set(ReportTemplate.TEMPLATE, rankings);
	}

	static String shownInEditMode(RankTrackerWidgetReportCardController card, boolean editMode) throws Exception {
		// Reading the view in a second event-thread task lets any events that setEditMode queued
		// run before the text is read.
		SwingUtilities.invokeAndWait(() -> card.setEditMode(editMode));
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = shown(card.getActiveController().getContainer()));
		return text[0];
	}

	/** The rows of the tables and the text of the HTML panes in the view. */
	static String shown(Container view) {
		StringBuilder text = new StringBuilder();
		// Every Swing component is a Container, so the recursion below reaches every nested
		// component, including tables and panes.
		for (Component c : view.getComponents()) {
			if (c instanceof JTable table)
				for (int row = 0; row < table.getRowCount(); row++)
					text.append(table.getValueAt(row, 0)).append('\n');
			if (c instanceof JEditorPane pane)
				text.append(pane.getText());
			if (c instanceof Container container)
				text.append(shown(container));
		}
		return text.toString();
	}

	@Test
	void settingsDialogChoosesColumnsAndOrder() throws Exception {
		KeywordRanksBySEWidgetSettings settings = new KeywordRanksBySEWidgetSettings();
		// setData makes RANK_DIFFERENCE the only chosen column and KEYWORD the sort column; the
		// flag is passed as false.
		setInDialog(KeywordRanksBySearchEngineWidgetDialogController.class, settings, KeywordRanksBySearchEngineWidgetPanelController.class,
				panel -> panel.getPanelView().setData(List.of(RANK_DIFFERENCE), KEYWORD, false));
		String html = report("KEYWORD_RANKS_BY_SE " + settings.write());
		// The keyword still appears before the chosen column, and red comes before blue, which is
		// reverse alphabetical order.
		assertTrue(html.contains("<tr><td>red shoes</td><td>+2</td></tr><tr><td>blue shoes</td><td>-1</td></tr>"), html);
		// The ranking URL column is not chosen, so no URL is printed.
		assertFalse(html.contains("https://example.com/red"));
	}

	@Test
	void summaryAndVisibilityGraphAreComputedFromTheProject() {
		String html = report("KEYWORD_RANKS_SUMMARY\nVISIBILITY_PROGRESS_GRAPH PROJECT_AND_COMPETITORS ONE_MONTH true");
		assertTrue(html.contains("<td>Google</td><td>1 +1</td><td>1</td><td>2</td>"), html);
		// The competitor's change is 0 because it ranked 2 on both days; the project's change is
		// only required to be a number.
		assertTrue(html.matches(".*<th>example.com</th><th>shoeshop</th>.*report.widget.change</td><td>\\d+</td><td>0</td></tr>.*"), html);
	}

	@Test
	void titlesTypedInSettingsAreTheWidgetsHeadingsAndMovedUpSettingsShowTheCompetitors() throws Exception {
		VisibilityProgressGraphWidgetSettings settings = new VisibilityProgressGraphWidgetSettings();
		setInDialog(VisibilityProgressGraphWidgetDialogController.class, settings, VisibilityProgressGraphWidgetPanelController.class,
				panel -> ((VisibilityProgressGraphWidgetPanelView) panel.getContainer()).setTitle("Our visibility"));
		KeywordsMovedUpDownWidgetSettings movedUp = new KeywordsMovedUpDownWidgetSettings();
		setInDialog(KeywordMovedUpDownWidgetDialogController.class, movedUp, KeywordMovedUpDownWidgetPanelController.class, panel -> {
			((VisibilityBySearchEngineWidgetPanelView) panel.getContainer()).setTitle("Winners & losers");
			((VisibilityBySearchEngineWidgetPanelView) panel.getContainer()).getCompetitorCheckBox().setSelected(true);
		});
		VisitsProgressGraphWidgetSettings visits = new VisitsProgressGraphWidgetSettings();
		setInDialog(VisitsProgressGraphWidgetDialogController.class, visits, VisitsProgressGraphWidgetPanelController.class,
				panel -> ((VisitsProgressGraphWidgetPanelView) panel.getContainer()).setTitle("Our visits"));
		String html = app.getReportGenerator(project, false).generateReport(new ReportTemplate(null, "r", "VISIBILITY_PROGRESS_GRAPH " + settings.write()
				+ "\nKEYWORDS_MOVED_UP " + movedUp.write() + "\nVISITS_PROGRESS_GRAPH " + visits.write() + "\nVISITS_PROGRESS_GRAPH ONE_MONTH true"));
		// Headings keep the order of the template lines, and the ampersand in the typed title is
		// escaped as &amp;.
		assertEquals(List.of("Our visibility", "Winners &amp; losers", "Our visits", "report.widget.visitsProgressGraph"),
				Pattern.compile("<h2>(.*?)</h2>").matcher(html).results().map(heading -> heading.group(1)).toList());
		// Once markup is stripped, the typed title follows "}" directly and the graph's table with
		// its date header comes right after it.
		assertTrue(cells(html).contains("}Our visibility<tr><th>report.widget.date"), html);
		// The competitor row shows 0 and 0, matching its unchanged rank of 2.
		assertTrue(cells(html).contains("<tr><td>shoeshop</td><td>0</td><td>0</td></tr>"), html);
	}

	@Test
	void competitorFactorWidgetShowsTheProjectsAndCompetitorsValuesAndThePreviewTheSampleOnes() {
		RankTrackerProjectService projectService = app.createProjectService(project);
		DomainAnalyzeResult projectValues = new DomainAnalyzeResult();
		projectValues.addFactorValue(SearchEngineFactorsListImpl.DOMAIN_GOOGLE_PR, 4, new Date());
		// These factor values stay stored in the shared project after this test.
		projectService.updateDomainFactors(projectValues);
		DomainAnalyzeResult competitorValues = new DomainAnalyzeResult();
		competitorValues.addFactorValue(SearchEngineFactorsListImpl.DOMAIN_GOOGLE_PR, 7, new Date());
		projectService.updateCompetitorDomainFactors(projectService.getCompetitors().get(0), competitorValues);
		CompetitorsExternalDomainFactorsWidgetSettings settings = new CompetitorsExternalDomainFactorsWidgetSettings();
		settings.setShowCompetitors(true);
		String line = "COMPETITORS_EXTERNAL_DOMAIN_FACTORS " + settings.write();
		String html = report(line);
		// Once stripped, the project's value 4 and shoeshop's 7 follow the factor's text key; the
		// next factor, which has no data for the project, shows the no-data key.
		assertTrue(html.contains("googlePR.text4shoeshop7widget.externalDomainFactors.googlePopularity.textwidget.noData.textshoeshopwidget"), html);
		String preview = cells(app.getReportGenerator(project, true).generateReport(new ReportTemplate(null, "r", line)));
		// The sample preview shows 5 for the project and for two sample competitors instead of the
		// stored 4 and 7.
		assertTrue(preview.contains("googlePR.text5competitor1.example.com5competitor2.example.com5"), preview);
	}

	@Test
	void rowsUntickedInTheCompetitorFactorWidgetsSettingsLeaveTheReportAndAreUntickedWhenTheSettingsOpenAgain() throws Exception {
		CompetitorsDomainInfoWidgetSettings info = new CompetitorsDomainInfoWidgetSettings();
		CompetitorsExternalDomainFactorsWidgetSettings factors = new CompetitorsExternalDomainFactorsWidgetSettings();
		CompetitorsBacklinkFactorsWidgetSettings backlinks = new CompetitorsBacklinkFactorsWidgetSettings();
		// Showing competitors is turned on before the dialogs open, so their panels list a
		// competitor row with each factor.
		List.of(info, factors, backlinks).forEach(settings -> settings.setShowCompetitors(true));
		setInDialog(CompetitorsDomainInfoWidgetDialogController.class, info, CompetitorsDomainInfoWidgetPanelController.class, panel -> untick(panel.getContainer(), "ip", "age"));
		setInDialog(CompetitorsExternalDomainFactorsWidgetDialogController.class, factors, CompetitorsExternalDomainFactorsWidgetPanelController.class, panel -> untick(panel.getContainer(),
				"blexDomainRank", "domainStrength", "mozAuthority", "alexa", "domainGooglePR", "googlePopularity", "competeTraffic", "competeRank"));
		setInDialog(CompetitorsBacklinkFactorsWidgetDialogController.class, backlinks, CompetitorsBacklinkFactorsWidgetPanelController.class,
				panel -> untick(panel.getContainer(), "backlinksTotal", "backlinkDomains", "ips", "cBlocks"));
		String html = report("COMPETITORS_DOMAIN_INFO " + info.write() + "\nCOMPETITORS_EXTERNAL_DOMAIN_FACTORS " + factors.write() + "\nCOMPETITORS_BACKLINK_FACTORS " + backlinks.write());
		// Only the rows left ticked remain: country in the domain info widget, yandexCY in the
		// factors widget, and no rows under the backlink widget's heading.
		assertTrue(html.endsWith("}report.widget.competitors_domain_infowidget.domainInfo.country.textwidget.na.textshoeshopwidget.na.textreport.widget.competitors_external_domain_factors"
				+ "widget.externalDomainFactors.yandexCY.textwidget.noData.textshoeshopwidget.na.textreport.widget.competitors_backlink_factors"), html);
		CompetitorsExternalDomainFactorsWidgetSettings again = new CompetitorsExternalDomainFactorsWidgetSettings();
		// Reading back the written string checks that the unticked rows survive write and read.
		again.read(factors.write());
		List<String> ticked = new ArrayList<>();
		// With no names given, untick changes nothing and only reports which boxes the reopened
		// dialog shows as ticked.
		setInDialog(CompetitorsExternalDomainFactorsWidgetDialogController.class, again, CompetitorsExternalDomainFactorsWidgetPanelController.class, panel -> ticked.addAll(untick(panel.getContainer())));
		// The empty name comes first, then yandexCY; every factor box unticked earlier stays
		// unticked.
		assertEquals(List.of("", "yandexCY"), ticked);
	}

	/** Unticks the check boxes of the names in the view; the names of the boxes left ticked (show competitors has none). */
	static List<String> untick(Container view, String... names) {
		List<String> ticked = new ArrayList<>();
		for (Component c : view.getComponents()) {
			// With no names, the list is empty and no box is unticked.
			if (c instanceof JCheckBox box && List.of(names).contains(box.getName()))
				box.setSelected(false);
			// A box unticked just above now fails this check, so it is never reported.
			if (c instanceof JCheckBox box && box.isSelected())
				ticked.add(box.getName());
			if (c instanceof Container container)
				ticked.addAll(untick(container, names));
		}
		return ticked;
	}

	@Test
	void groupNamesAndLandingPagesAreWrittenAsTextInTheReport() throws Exception {
		TrackedKeywordService service = app.createProjectService(project).getTrackedKeywordsService();
		long red = ((Keyword) service.getKeywords().get(0)).getId();
		service.updateGroup(red, "<i>boots</i>");
		// The query string holds angle brackets, which the report must escape inside the link
		// text.
		service.setLandingPage(red, new UnicodeURL("https://example.com/red?size=<x>"), 0, false);
		try {
			String html = app.getReportGenerator(project, false).generateReport(new ReportTemplate(null, "r",
					"KEYWORD_METRICS_BY_KEYWORD_GROUP\nKEYWORD_RANKS_BY_SE KEYWORD desc KEYWORD,KEYWORD_GROUP,LANDING_PAGE"));
			// The group name is printed with its markup escaped.
			assertTrue(html.contains("&lt;i&gt;boots&lt;/i&gt;"), html);
			assertTrue(html.contains(">https://example.com/red?size=&lt;x&gt;</a>"), html);
			assertFalse(html.contains("<i>") || html.contains("<x>"), html);
		} finally {
			// The finally block puts the shared keyword back even when an assertion fails, so
			// later tests see no group and no landing page.
			service.updateGroup(red, null);
			service.clearLandingPage(red);
		}
	}

	@Test
	void unrankedKeywordsSortAfterRankedOnes() {
		// The settings string round trip is checked here, before the sort checks.
		settingsRoundTrip();
		// Ascending by rank puts red shoes, ranked 1, before blue shoes, ranked 6.
		assertTrue(report("KEYWORD_RANKS_BY_SE RANK asc KEYWORD,RANK").matches(".*red shoes.*blue shoes.*"));
		// Descending by rank reverses that order.
		assertTrue(report("KEYWORD_RANKS_BY_SE RANK desc KEYWORD,RANK").matches(".*blue shoes.*red shoes.*"));
	}

	/** Opens the widget's settings dialog on the settings (shown, so its panels show them), changes its panel and collects it as OK does. */
	static <P extends PresentationController> void setInDialog(Class<? extends WidgetSettingsDialogController<?>> dialogClass, IWidgetSettings settings,
			Class<P> panelClass, Consumer<P> change) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			@SuppressWarnings("unchecked")
			WidgetSettingsDialogController<IWidgetSettings> dialog = (WidgetSettingsDialogController<IWidgetSettings>) app.createDialog(dialogClass);
			// The settings are given before the panel is created, so the panel opens showing them.
			dialog.setWidgetSettings(settings);
			P panel = dialog.setContentPane(panelClass);
			// A modal dialog's setVisible(true) would block the event thread until the dialog
			// closed; non-modal lets the steps below run in the same task.
			dialog.getDialogView().setModal(false);
			dialog.getDialogView().setVisible(true);
			change.accept(panel);
			// collectAllData writes the panel's state back into the settings object, as OK would.
			panel.collectAllData();
			dialog.close();
		});
	}

	void settingsRoundTrip() {
		KeywordRanksBySEWidgetSettings settings = new KeywordRanksBySEWidgetSettings();
		// The string gives the sort column, the direction, then the comma-separated visible
		// columns.
		settings.read("KEYWORD desc KEYWORD,CHECK_DATE");
		assertEquals(List.of(KEYWORD, CHECK_DATE), settings.getVisibleColumns());
		// write gives back exactly the string that was read.
		assertEquals("KEYWORD desc KEYWORD,CHECK_DATE", settings.write());
	}
}
