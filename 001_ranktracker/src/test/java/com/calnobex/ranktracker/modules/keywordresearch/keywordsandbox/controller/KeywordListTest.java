/*
 * Works the keyword list's add and settings dialogs through a Host controller that hands them a
 * project and its service; the project is built fresh before each test and the application is
 * started once. Each test fills the view on the event thread, runs the controllers' validate and
 * collect steps in order, then reads the keyword list service.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.AddHistoricalKeywordPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.KeywordListSettingsPanelView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

class KeywordListTest {
	static RankTrackerApplicationController app;
	/**
	 * JUnit makes a new test instance per test, and project() fills this Host's project and
	 * service before each one.
	 */
	Host host = new Host();

	@BeforeAll
	static void startApplication() throws Exception {
		SwingUtilities.invokeAndWait(() -> (app = new RankTrackerApplicationController()).start("test"));
	}

	@BeforeEach
	void project() throws Exception {
		host.project = app.getProjectFactory().create();
		host.project.setProjectUrl(new UnicodeURL("https://example.com/"));
		host.service = app.createProjectService(host.project);
	}

	KeywordHistoryService list() {
		return host.service.getKeywordListService();
	}

	@Test
	void keywordsAddedInTheDialogJoinTheList() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				AddHistoricalKeywordsDialogController dialog = host.createDialog(AddHistoricalKeywordsDialogController.class);
				AddHistoricalKeywordsPanelController page = dialog.setContentPane(AddHistoricalKeywordsPanelController.class);
				// The view is filled only after refreshData, and data is collected only after
				// _validate passes.
				page.refreshData();
				AddHistoricalKeywordPanelView view = (AddHistoricalKeywordPanelView) page.getContainer();
				// The second line has a leading space and a double space, and the test expects it
				// stored as "blue shoes", lower-cased with single spacing.
				view.getKeywordsListArea().setText("red shoes\n Blue  shoes");
				// All three options are unticked, so only the plain adding of keywords is checked.
				view.getGroupCheckBox().setSelected(false);
				view.getCheckSeoAndPpcCheckBox().setSelected(false);
				view.getKeywordDifficultyCheckBox().setSelected(false);
				page._validate();
				page.collectAllData();
				// The dialog's collectData comes after the page has collected its data.
				dialog.collectData();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(List.of("red shoes", "blue shoes"), list().getKeywordsList().stream().map(HistoricalKeyword::getQuery).collect(Collectors.toList()));
	}

	@Test
	void settingsDialogStoresGroupingAndSimilarity() throws Exception {
		// The stored value is read first and then inverted, so the check shows a change whatever
		// the default is.
		boolean grouped = list().getKeywordListSettings().isGroupNewKeywords();
		SwingUtilities.invokeAndWait(() -> {
			try {
				KeywordListSettingsPanelController page = host.createDialog(KeywordListSettingsDialogController.class).setContentPane(KeywordListSettingsPanelController.class);
				page.refreshData();
				KeywordListSettingsPanelView view = (KeywordListSettingsPanelView) page.getContainer();
				view.getCheckBox().setSelected(!grouped);
				view.getSimilarityComboBox().setSelectedItem(LexicalSimilarity.HIGH);
				// Only the page collects; the settings dialog itself is neither shown nor
				// collected.
				page.collectData();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertEquals(!grouped, list().getKeywordListSettings().isGroupNewKeywords());
		assertEquals(LexicalSimilarity.HIGH, list().getKeywordListSettings().getLexicalSimilarity());
	}

	/**
	 * A minimal controller through which dialogs created from it reach a project and its service;
	 * both fields are replaced before every test.
	 */
	static class Host extends PanelController implements ProjectInfoProvider<RankTrackerProject>, ProjectServiceProvider<RankTrackerProjectService> {
		RankTrackerProject project;
		RankTrackerProjectService service;

		public RankTrackerProject getProject() {
			return project;
		}

		public RankTrackerProjectService getProjectService() {
			return service;
		}
	}
}
