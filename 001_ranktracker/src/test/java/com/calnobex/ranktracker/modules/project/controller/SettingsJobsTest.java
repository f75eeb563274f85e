/*
 * Opens one project through the New project wizard's own steps, with three shoe keywords, and
 * drives preference pages, the CSV rank import wizard, project migration, scheduled-command
 * upgrade, usage statistics and the onboarding guide against it. Pages are built as
 * sub-controllers of the project panel, filled through Swing components found by type and
 * position, then validated and collected as their dialogs would. Saved state is checked by writing
 * the project or the parameters file and reading it back. The all helper is also used by
 * RankTrackingTest, and every test reuses the static application and project, so changes carry
 * over between tests.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.props.AppPreferencesPaths;
import com.calnobex.commons.application.controllers.props.ApplicationPreferencesTabController;
import com.calnobex.commons.application.data.EventRecord;
import com.calnobex.commons.application.modules.events.AddEditEventDialogController;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.controllers.EditSearchEnginesSettingsPanelController;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.onboarding.OnBoardingState;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.application.util.AbstractProjectFileFilter;
import com.calnobex.commons.data.table.model.ColumnsProperty;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.model.googleadwords.GoogleAdsSourceType;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.TabController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.PreferencesRankTrackerUseSearchEnginesPanelController;
import com.calnobex.ranktracker.controllers.CompetitionSettingsPanelController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.events.RTEventsSettingsPanelController;
import com.calnobex.ranktracker.controllers.imports.ImportCSVChooseCheckDatePanelController;
import com.calnobex.ranktracker.controllers.imports.ImportCSVSeparatorRanksPanelController;
import com.calnobex.ranktracker.controllers.imports.ImportRanksCSVFilePanelController;
import com.calnobex.ranktracker.controllers.imports.ImportRanksCSVWizardDialogController;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.imports.controller.ImportCSVSelectFoundKeywordsPanelController;
import com.calnobex.ranktracker.modules.migration.project.changesets.RankTrackerChangeSetC1A1;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectAddKeywordsPanelController;
import com.calnobex.ranktracker.modules.newproject.controller.NewProjectDialogController;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingManagerImpl;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingServiceImpl;
import com.calnobex.ranktracker.modules.onboarding.impl.RankTrackerOnBoardingStep;
import com.calnobex.ranktracker.modules.preferences.controller.PreferencesDialogController;
import com.calnobex.ranktracker.modules.preferences.controller.PreferencesPaths;
import com.calnobex.ranktracker.modules.preferences.controller.ProjectInfoSettingsPanelController;
import com.calnobex.ranktracker.modules.preferences.controller.RankCheckingModePanelController;
import com.calnobex.ranktracker.modules.preferences.controller.SeoPpcDataSettingsTabController;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.calnobex.commons.io.searchengine.searchengines.SearchEngineList.GOOGLE;
import static org.junit.jupiter.api.Assertions.*;

/** Project preferences, CSV rank import, project migration and task statistics on a project opened as the New project wizard makes it. */
class SettingsJobsTest {
	/**
	 * Third entry of the major engine list; engine rows below are matched against it by reference
	 * with ==.
	 */
	static final SearchEngineType BING = SearchEngineList.MAJOR[2];
	static RankTrackerApplicationController app;
	static RankTrackerProjectPanelController panel;
	static RankTrackerProject project;
	/**
	 * Static, so one temporary directory serves every test in the class; files written to it don't
	 * clash because each gets its own name.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void openProject() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			(app = new RankTrackerApplicationController()).start("test");
			RankTrackerProjectsTabController tab = (RankTrackerProjectsTabController) app.getProjectsTab();
			NewProjectDialogController dialog = tab.createDialog(NewProjectDialogController.class);
			try {
				call(dialog, NewProjectDialogController.class, "clearProjectData");
				dialog.setProjectDomain(new UnicodeURL("https://example.com/"));
				dialog.setAllUsedSE(List.of(GOOGLE));
				NewProjectAddKeywordsPanelController page = dialog.setContentPane(NewProjectAddKeywordsPanelController.class);
				((AddKeywordsPanelView) page.getView()).getKeywordsListArea().setText("red shoes\nblue shoes\ngreen shoes");
				page._validate();
				page.collectAllData();
				call(dialog, NewProjectDialogController.class, "collectData");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			project = (RankTrackerProject) dialog.getProject();
			dialog.close();
			tab.projectLoaded(project);
			panel = tab.getProjectPanelController(project.getProjectId());
		});
		// Waits up to about ten seconds, 100 rounds of 100 ms, for the new project's first tasks
		// to leave the task manager.
		for (int i = 0; i < 100 && !app.getTaskManager().getTasks().isEmpty(); i++)
			Thread.sleep(100);
	}

	/**
	 * Runs a no-argument method declared on exactly the given class, private ones included; type
	 * must be the declaring class, since getDeclaredMethod ignores inherited methods.
	 */
	static void call(Object target, Class<?> type, String method) throws Exception {
		Method m = type.getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(target);
	}

	/** A preferences page made under the project panel, its data loaded as when it is shown. */
	static <T extends PresentationController> T page(PresentationController parent, Class<T> type) throws Exception {
		T page = parent.createSubController(type);
		// Walks from the page's class up its superclasses until one declares refreshData, then
		// runs it; the loop ends only by returning or by an exception.
		for (Class<?> c = type; ; c = c.getSuperclass())
			try {
				call(page, c, "refreshData");
				return page;
			} catch (NoSuchMethodException e) {
				// declared higher up
			}
	}

	/**
	 * Pre-order search: each match comes before matches nested inside it, and tests pick fields by
	 * their index in this order, so a layout change can shift what get(0) returns.
	 */
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static void onEdt(ThrowingRunnable r) throws Exception {
		// Holds a checked exception from the event thread so it is rethrown on the caller's
		// thread; errors such as failed assertions aren't caught here and reach the caller wrapped
		// by invokeAndWait.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	/**
	 * Like Runnable but allowed to throw checked exceptions, so onEdt lambdas can call reflective
	 * and validating methods directly.
	 */
	interface ThrowingRunnable {
		void run() throws Exception;
	}

	@Test
	void preferencePagesSaveTheirSettingsIntoTheProjectFile() throws Exception {
		onEdt(() -> {
			ProjectInfoSettingsPanelController info = page(panel, ProjectInfoSettingsPanelController.class);
			all(info.getView(), JTextField.class).get(0).setText("Shoe shop");
			JTextComponent urls = all(info.getView(), javax.swing.JTextArea.class).get(0);
			// An unparsable alternate URL is refused with the wrongUrl key before the valid one is
			// tried.
			urls.setText("not a url");
			LocalizedValidationException refused = assertThrows(LocalizedValidationException.class, info::_validate);
			assertEquals("props.projectInfo.wrongUrl", refused.getMessage());
			urls.setText("https://shop.example.com/\n");
			info._validate();
			info.collectAllData();

			RankCheckingModePanelController precision = page(panel, RankCheckingModePanelController.class);
			// 300 is picked in the first combo box as the depth of rank checking; the assertions
			// read it back as the positions limit.
			all(precision.getView(), JComboBox.class).get(0).setSelectedItem(300);
			precision.collectAllData();

			PreferencesRankTrackerUseSearchEnginesPanelController engines = page(panel, PreferencesRankTrackerUseSearchEnginesPanelController.class);
			JTable table = all(engines.getView(), JTable.class).get(0);
			// Column 1 holds the engine and column 0 its on/off flag; only the row whose engine is
			// BING is switched on, giving Google then Bing.
			for (int row = 0; row < table.getRowCount(); row++)
				if (table.getValueAt(row, 1) == BING)
					table.setValueAt(true, row, 0);
			engines.collectAllData();

			EditSearchEnginesSettingsPanelController keys = page(panel, EditSearchEnginesSettingsPanelController.class);
			// The first check box of the engine keys page, which the reopened project reports
			// through isUseYahooKey.
			all(keys.getView(), JCheckBox.class).get(0).setSelected(true);
			keys.collectAllData();
		});
		assertEquals(List.of(GOOGLE, BING), project.getUseSearchEngineList().getList());
		assertEquals(300, project.getKeywords().getKeywordTrackingSettings().getPositionsLimit());

		File file = dir.resolve("prefs.ranktracker").toFile();
		AbstractProjectFileFilter filter = app.getProjectFileFilter();
		// Written and read back through the application's own project file filter and class
		// mapper, so each value below has survived a save.
		filter.write(project, file, app.getClassMapper());
		RankTrackerProject reopened = (RankTrackerProject) filter.read(file, app.getClassMapper());
		assertEquals("Shoe shop", reopened.getProjectUrlTitle());
		assertEquals(List.of(new UnicodeURL("https://shop.example.com/")), new ArrayList<>(reopened.getAlternateUrls()));
		assertEquals(List.of(GOOGLE, BING), reopened.getUseSearchEngineList().getList());
		assertEquals(300, reopened.getKeywords().getKeywordTrackingSettings().getPositionsLimit());
		assertTrue(reopened.getSearchEnginesSettings().isUseYahooKey());
	}

	/** The engines and the precision chosen in the preferences rule the next check: Bing is checked, only as deep as the limit. */
	@Test
	void nextCheckUsesTheChosenEnginesAndDepth(@TempDir Path index) throws Exception {
		for (int i = 0; i < 60; i++)
			Files.writeString(index.resolve("p" + i), "https://s" + i + ".test/\nRed shoes\nRed shoes.");
		Files.writeString(index.resolve("site"), "https://example.com/\nShop\nRed shoes.");
		// setProperty returns the previous value, which is put back after the loop, or the
		// property cleared if there was none.
		String before = System.setProperty("ranktracker.pageindex", index.toString());
		List<Integer> found = new ArrayList<>();
		// Two rounds, each turning Bing on, setting a depth and checking all projects: at depth
		// 50, place 61 is past the limit and comes out not found; at 100 it is found.
		for (int limit : new int[]{50, 100}) {
			onEdt(() -> {
				PreferencesRankTrackerUseSearchEnginesPanelController engines = page(panel, PreferencesRankTrackerUseSearchEnginesPanelController.class);
				JTable table = all(engines.getView(), JTable.class).get(0);
				for (int row = 0; row < table.getRowCount(); row++)
					if (table.getValueAt(row, 1) == BING)
						table.setValueAt(true, row, 0);
				engines.collectAllData();
				RankCheckingModePanelController precision = page(panel, RankCheckingModePanelController.class);
				all(precision.getView(), JComboBox.class).get(0).setSelectedItem(limit);
				precision.collectAllData();
				((RankTrackerProjectsTabController) app.getProjectsTab()).checkAllProjects();
			});
			for (int i = 0; i < 100 && !app.getTaskManager().getTasks().isEmpty(); i++)
				Thread.sleep(100);
			// Flushes events queued on the event thread before the position is read.
			SwingUtilities.invokeAndWait(() -> {});
			found.add(project.getKeywords().getKeywordsList().getByQuery("red shoes").getPosition(BING).getPosition());
		}
		if (before == null)
			System.clearProperty("ranktracker.pageindex");
		else
			System.setProperty("ranktracker.pageindex", before);
		assertTrue(KeywordPosition.isPositionNotFound(found.get(0)), found::toString);
		assertEquals(61, found.get(1));
	}

	/** SEO/PPC data: the competition tab sets the project's competition; a free licence keeps the source at Google Ads. */
	@Test
	void seoPpcDataPageSetsCompetitionAndFreeLicenceKeepsGoogleAds() throws Exception {
		RankTrackerProjectService service = (RankTrackerProjectService) panel.getProjectService();
		onEdt(() -> {
			SeoPpcDataSettingsTabController.SourcePanelController source = page(panel, SeoPpcDataSettingsTabController.SourcePanelController.class);
			// The index data source is chosen and, still on the event thread, the service reports
			// it.
			all(source.getView(), JComboBox.class).get(0).setSelectedItem(GoogleAdsSourceType.SEOPOWERSUITE_INDEX);
			source.collectAllData();
			assertEquals(GoogleAdsSourceType.SEOPOWERSUITE_INDEX, service.getKeywordCollectorService().getGoogleAdsSourceType());
			CompetitionSettingsPanelController competition = page(panel, CompetitionSettingsPanelController.class);
			all(competition.getView(), JComboBox.class).get(0).setSelectedItem(CompetitionType.SEARCH_ENGINES);
			competition.collectAllData();
			// Reloading the panel's data afterwards sets the source back to Google Ads, which the
			// free licence keeps, while the chosen competition type remains.
			call(panel, RankTrackerProjectPanelController.class, "refreshData");
		});
		assertEquals(CompetitionType.SEARCH_ENGINES, project.getCompetitionType());
		assertEquals(GoogleAdsSourceType.GOOGLE_ADS, service.getKeywordCollectorService().getGoogleAdsSourceType());
	}

	/** Options > Google Analytics / Search Console reach the pages the project tabs register, and both say no account can be connected. */
	@Test
	void googleConnectionPagesEndNotConnected() throws Exception {
		List<String> said = new ArrayList<>();
		onEdt(() -> {
			PreferencesDialogController dialog = panel.createDialog(PreferencesDialogController.class);
			dialog.getContainer();
			// Each path is a list of tab classes; starting from the dialog's first child, each
			// step takes the first tab of that class, so the last step reaches the page itself.
			for (List<Class> path : List.of(AppPreferencesPaths.GOOGLE_ANALYTICS_PATH, PreferencesPaths.GOOGLE_SEARCH_CONSOLE_PATH)) {
				Controller level = dialog.getChildren().get(0);
				for (Class<?> step : path)
					level = ((TabController<?>) level).getTabs().stream().filter(step::isInstance).findFirst().get();
				// The first label on each page holds its message; both are expected to say no
				// account can be connected.
				said.add(all(((PresentationController) level).getContainer(), javax.swing.JLabel.class).get(0).getText());
			}
			dialog.close();
		});
		assertEquals(List.of("Google Analytics can't be reached: no account can be connected.",
				"Google Search Console can't be reached: no account can be connected."), said);
	}

	/** Preferences > Events: an event added, then switched off in the page's table, is kept so in the project file. */
	@Test
	void eventsPageKeepsAddedAndSwitchedOffEvents() throws Exception {
		onEdt(() -> {
			RTEventsSettingsPanelController events = page(panel, RTEventsSettingsPanelController.class);
			// A new event with only a start date is added through the page's add dialog.
			AddEditEventDialogController add = events.createDialog(AddEditEventDialogController.class);
			add.setStartDate(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"));
			add.collectAllData();
			// Row 0, column 0 is the added event's enabled flag, switched off in the table.
			all(events.getView(), JTable.class).get(0).setValueAt(false, 0, 0);
		});
		File file = dir.resolve("events.ranktracker").toFile();
		app.getProjectFileFilter().write(project, file, app.getClassMapper());
		// Read back from a saved copy, the first event keeps its date and stays disabled.
		EventRecord event = ((RankTrackerProject) app.getProjectFileFilter().read(file, app.getClassMapper())).getEventsList().get(0);
		assertEquals("2024-05-01", new SimpleDateFormat("yyyy-MM-dd").format(event.getDate()));
		assertFalse(event.isEnable());
	}

	/** File > Import > CSV twice, each file with its check date: the ranks land in the keywords' history in date order. */
	@Test
	void csvRanksOfTwoDatesComeIntoTheHistory() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// The later date is imported first, so the expected order shows positions sorted by check
		// date, not by import order.
		importRanks("x,import.column.rank\nred shoes,3\nblue shoes,9\ngreen shoes,25\n", "2024-03-01");
		importRanks("x,import.column.rank\nred shoes,5\nblue shoes,12\ngreen shoes,30\n", "2024-02-01");
		List<String> history = new ArrayList<>();
		// Only positions checked in the imported year are kept, leaving out those that the first
		// check or other tests added.
		for (String query : List.of("red shoes", "blue shoes", "green shoes"))
			for (KeywordPosition position : project.getKeywords().getKeywordsList().getByQuery(query).getSearchEngineKeywordPositionMap().get(GOOGLE))
				if (day.format(position.getCheckDate()).startsWith("2024"))
					history.add(query + " " + day.format(position.getCheckDate()) + " " + position.getPosition());
		assertEquals(List.of("red shoes 2024-02-01 5", "red shoes 2024-03-01 3", "blue shoes 2024-02-01 12", "blue shoes 2024-03-01 9",
				"green shoes 2024-02-01 30", "green shoes 2024-03-01 25"), history);
	}

	/** A first row with an empty cell is data: columns whose header text is blank don't make it a header row. */
	@Test
	void csvFirstRowWithAnEmptyCellIsImported() throws Exception {
		// No header row: the first row's empty third cell must not make it count as a header, so
		// both rows become keywords.
		importRanks("grey socks,40,\nviolet caps,12,https://example.com/caps\n", "2024-04-01");
		assertNotNull(project.getKeywords().getKeywordsList().getByQuery("grey socks"));
		assertNotNull(project.getKeywords().getKeywordsList().getByQuery("violet caps"));
	}

	static void importRanks(String csv, String date) throws Exception {
		// The file is named after its check date, so two imports in one test get separate files.
		Path file = Files.writeString(dir.resolve(date + ".csv"), csv);
		onEdt(() -> {
			ImportRanksCSVWizardDialogController dialog = panel.createDialog(ImportRanksCSVWizardDialogController.class);
			ImportRanksCSVFilePanelController filePage = dialog.createSubController(ImportRanksCSVFilePanelController.class);
			// The path goes into the file page's first text field and is validated before the
			// wizard moves on.
			all(filePage.getView(), JTextField.class).get(0).setText(file.toString());
			filePage._validate();
			filePage.collectAllData();
			ImportCSVSeparatorRanksPanelController columns = page(dialog, ImportCSVSeparatorRanksPanelController.class);
			JTable table = all((Container) columns.getContainer(), JTable.class).get(0);
			// Column 0 is marked as the keyword column by setting its header to the page's keyword
			// constant.
			table.getColumnModel().getColumn(0).setHeaderValue(ImportCSVSeparatorRanksPanelController.KEYWORD_TABLE_COLUMN);
			columns._validate();
			columns.collectAllData();
			ImportCSVChooseCheckDatePanelController datePage = page(dialog, ImportCSVChooseCheckDatePanelController.class);
			// The check date goes into the first spinner as a Date parsed from the yyyy-MM-dd
			// text.
			all(datePage.getView(), JSpinner.class).get(0).setValue(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			datePage.collectAllData();
			ImportCSVSelectFoundKeywordsPanelController found = page(dialog, ImportCSVSelectFoundKeywordsPanelController.class);
			// The last page validates and collects the found keywords, after which the tests
			// expect the ranks in the project.
			found._validate();
			found.collectAllData();
			dialog.close();
		});
	}

	/** The project as an older version wrote it: a file without the versions. */
	static RankTrackerProject oldFile() throws Exception {
		// Created in the class's temp directory; each call makes a new, uniquely named file.
		File file = Files.createTempFile(dir, "old", ".ranktracker").toFile();
		app.getProjectFileFilter().write(project, file, app.getClassMapper());
		// The multiline regex removes every whole line containing _VERSION along with its line
		// break, so the read-back project has no stored versions.
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replaceAll("(?m)^.*_VERSION.*$\\n", ""));
		return (RankTrackerProject) app.getProjectFileFilter().read(file, app.getClassMapper());
	}

	@Test
	void olderProjectFileIsMigratedWhenOpened() throws Exception {
		RankTrackerProject old = oldFile();
		// With the versions removed, the project reads back as version 0.0, and migration brings
		// it to 1.1, adding the ranked-keywords workspace.
		assertArrayEquals(new int[]{0, 0}, old.getVersion());

		app.getProjectMigration().migrate(old);
		assertArrayEquals(new int[]{1, 1}, old.getVersion());
		assertNotNull(old.getSuggestersWorkspace(KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE));
	}

	@Test
	void changeSetRenamesOldColumnsAndDropsUnnamedFilters() throws Exception {
		RankTrackerProject old = oldFile();
		// Bing becomes the only engine, so the change set's choice of popularity analyzer can be
		// seen.
		old.getUseSearchEngineList().clear();
		old.getUseSearchEngineList().add(BING);
		Workspace<?> workspace = (Workspace<?>) old.getKeywords().getWorkspaces().getWorkspacesList().get(0);
		workspace.getColumnProperties().clear();
		// Six column identifiers go in; the change set drops some and renames others, leaving the
		// four in the asserted order.
		for (String column : List.of("#", "kei.competition", "kei.longCompetition", "kei.searchNum", "keywordPositionMap.google", "x.google_images.universalSearchTypeList"))
			workspace.addColumnProperty(column);
		// A filter with a null id and one on an old field name; the first is dropped and the
		// second renamed to keywordPositionListMap.bing.
		workspace.getFilter().getTableRowFilters().addAll(List.of(new FieldTableRowFilter(null), new FieldTableRowFilter("keywordPositionMap.bing")));

		new RankTrackerChangeSetC1A1(app).executeMigration(old);
		List<String> columns = new ArrayList<>();
		for (ColumnsProperty column : workspace.getColumnProperties())
			columns.add(column.getColumnIdentifier());
		assertEquals(List.of("kei.longCompetition", "kei.doubleCompetition", "kei.searchVolumeRange", "keywordPositionListMap.google"), columns);
		assertEquals(1, workspace.getFilter().getTableRowFilters().size());
		assertEquals("keywordPositionListMap.bing", workspace.getFilter().getTableRowFilters().get(0).getFilterId());
		assertEquals(BING, old.getPopularityAnalyzerType());
	}

	@Test
	void legacyScheduledCommandsBecomeKeywordUpdates() throws Exception {
		RankTrackerApplicationParameters parameters = new RankTrackerApplicationParameters();
		// Parameters built fresh, so nothing in the running application is touched.
		ScheduledTaskSettingsBean task = new ScheduledTaskSettingsBean(parameters.getScheduledTasksList());
		task.setCommand("updateKEI");
		parameters.getScheduledTasksList().add(task);
		// recordLoaded is where the old updateKEI command is rewritten, here to updateKeywords.
		parameters.recordLoaded();
		assertEquals("updateKeywords", task.getCommand());
	}

	/** The first rank check the new project queued is counted in the usage statistics. */
	@Test
	void finishedRankCheckIsRecordedInUsageStatistics() {
		// Matches any recorded event whose text begins with the check-rankings task id; on failure
		// the message lists all events.
		assertTrue(app.getStatisticManager().getEvents().stream().anyMatch(e -> String.valueOf(e).startsWith(RankTrackerTaskType.CHECK_RANKINGS.getId())),
				app.getStatisticManager().getEvents()::toString);
	}

	/** Preferences > company info and search-engine settings, saved as the program closes, come back from the parameters file. */
	@Test
	void applicationPreferencesComeBackFromTheParametersFile() throws Exception {
		onEdt(() -> {
			ApplicationPreferencesTabController.CompanyInfoPanelController company = page(panel, ApplicationPreferencesTabController.CompanyInfoPanelController.class);
			// Fields are picked by position: 0 takes the name, 2 the website, which validation
			// refuses until it parses as a URL.
			List<JTextField> fields = all(company.getView(), JTextField.class);
			fields.get(0).setText("Ann");
			fields.get(2).setText("not a url");
			assertEquals("props.profile.wrongUrl", assertThrows(LocalizedValidationException.class, company::_validate).getMessage());
			fields.get(2).setText("https://agency.example.com/");
			company._validate();
			company.collectAllData();
			ApplicationPreferencesTabController.SearchEngineSettingsPanelController engines = page(panel, ApplicationPreferencesTabController.SearchEngineSettingsPanelController.class);
			// The first check box of the search engine settings page, read back as the captcha
			// flag for rank checking.
			all(engines.getView(), JCheckBox.class).get(0).setSelected(false);
			engines.collectAllData();
		});
		// Saving writes the parameters file; getInstance reads a new instance from that file name,
		// so the checks see stored values, not in-memory ones.
		app.getParameters().save();
		RankTrackerApplicationParameters read = (RankTrackerApplicationParameters) ApplicationParametersImpl.getInstance(app.getClassMapper(),
				RankTrackerApplicationParameters.DATABASE_FILE_NAME, RankTrackerApplicationParameters.class);
		assertEquals("Ann", read.getCompanyProfile().getName());
		assertEquals(new UnicodeURL("https://agency.example.com/"), read.getCompanyProfile().getWebsite());
		assertFalse(read.getSearchEngineHumanEmulationStrategy().isShowCaptchaForRankCheckingField());
	}

	/** Moz keys, proxy and export templates pages: values saved, read back, and the proxy used by the connections handed out. */
	@Test
	void mozProxyAndExportTemplatePagesComeBackFromTheParametersFile() throws Exception {
		app.getParameters().getExportTemplatesList().clear();
		// Two templates are set up, old at index 0 and kept at index 1, so removing the selected
		// first one should leave only kept.
		app.getParameters().getExportTemplatesList().add(new ExportTemplate(app.getParameters().getExportTemplatesList(), "old", "x"));
		app.getParameters().getExportTemplatesList().add(new ExportTemplate(app.getParameters().getExportTemplatesList(), "kept", "{kw}"));
		onEdt(() -> {
			ApplicationPreferencesTabController.MozApiKeysPanelController moz = page(panel, ApplicationPreferencesTabController.MozApiKeysPanelController.class);
			all(moz.getView(), JTextField.class).get(0).setText("id-1");
			moz.collectAllData();
			ApplicationPreferencesTabController.ProxySettingsPanelController proxy = page(panel, ApplicationPreferencesTabController.ProxySettingsPanelController.class);
			all(proxy.getView(), JTextField.class).get(0).setText("proxy.example");
			// Port in the first spinner; the connection settings then hand out a proxy at an
			// unresolved host and that port.
			all(proxy.getView(), JSpinner.class).get(0).setValue(3128);
			proxy.collectAllData();
			ApplicationPreferencesTabController.ExportTemplatesPanelController templates = page(panel, ApplicationPreferencesTabController.ExportTemplatesPanelController.class);
			all(templates.getView(), JList.class).get(0).setSelectedIndex(0);
			// The remove button is found by its component name among the page's buttons.
			all(templates.getView(), AbstractButton.class).stream().filter(b -> "removeExportTemplateButton".equals(b.getName())).findFirst().get().doClick();
			templates.collectAllData();
		});
		assertEquals(java.net.InetSocketAddress.createUnresolved("proxy.example", 3128), app.getConnectionSettings().getProxy().address());
		app.getParameters().save();
		RankTrackerApplicationParameters read = (RankTrackerApplicationParameters) ApplicationParametersImpl.getInstance(app.getClassMapper(),
				RankTrackerApplicationParameters.DATABASE_FILE_NAME, RankTrackerApplicationParameters.class);
		assertEquals("id-1", read.getMozApiKeysSettings().getAccessId());
		assertEquals(3128, read.getProxyPort());
		assertEquals(List.of("kept"), read.getExportTemplatesList().stream().map(t -> t.get(ExportTemplate.NAME)).toList());
		// Proxy set back to an empty host so later tests' connections go out without it.
		app.getParameters().setProxy("", 8080);
	}

	/** A new parameters file starts the guide at its first step; the hint's add-keywords button and a manual add move it on. */
	@Test
	void onboardingGuideStartsOnNewParametersAndMovesOn() throws Exception {
		RankTrackerOnBoardingServiceImpl guideState = new RankTrackerOnBoardingServiceImpl(app.getParameters());
		RankTrackerApplicationParameters fresh = new RankTrackerApplicationParameters();
		// Guide state reset to the defaults of new parameters, which the next line expects to be
		// START.
		app.getParameters().setOnBoardingState(fresh.getOnBoardingState());
		app.getParameters().setOnBoardingStep(fresh.getOnBoardingStep());
		assertEquals(RankTrackerOnBoardingStep.START, guideState.getStep());
		RankTrackerOnBoardingManagerImpl guide = (RankTrackerOnBoardingManagerImpl) app.getOnBoardingManager();
		onEdt(() -> {
			// Clicking the hint's add-keywords button moves the guide one step on, and the manual
			// add moves it one more.
			for (AbstractButton button : all(guide.getHint(RankTrackerOnBoardingStep.START).get().getComponent(), AbstractButton.class))
				if (String.valueOf(button.getText()).endsWith("addKeywords.button"))
					button.doClick();
			assertEquals(RankTrackerOnBoardingStep.RANK_TRACKING_ADD_KEYWORDS, guideState.getStep());
			guide.trackedKeywordsManuallyAdded();
		});
		assertEquals(RankTrackerOnBoardingStep.RANK_TRACKING_ADDED_KEYWORDS, guideState.getStep());
		// The guide is rejected at the end so it stays off for the other tests.
		guideState.updateState(OnBoardingState.REJECTED);
	}
}
