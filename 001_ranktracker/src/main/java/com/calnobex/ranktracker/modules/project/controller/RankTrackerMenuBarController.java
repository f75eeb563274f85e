/*
 * Builds the project window's menu bar and connects each menu item to an action. Project-specific
 * items find their controller at click time. They walk from the application controller to the
 * projects tab, then to the current project panel, and for keyword actions on to the keyword
 * panel, which is brought forward first. Application-wide items call methods on the application
 * controller fetched once while the view is built.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.CommonMenuBarController;
import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.controllers.imports.ImportRanksCSVWizardDialogController;
import com.calnobex.ranktracker.modules.project.view.RankTrackerMenuBarView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;

public class RankTrackerMenuBarController extends CommonMenuBarController {
	/**
	 * Each listener is wrapped by ErrorProofActionListener.newInstance. Items that act on a
	 * project use lambdas that call getProjectTabController on every click, so they act on
	 * whichever project is current then. The method references instead bind to the application
	 * controller instance cast here.
	 */
	protected CommonMenuBarView createApplicationMenuBarView() {
		RankTrackerApplicationController applicationController = (RankTrackerApplicationController)this.getApplicationController();
		RankTrackerMenuBarView menuBarView = new RankTrackerMenuBarView(this);
		menuBarView.getRemoveDateRageMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getKeywordsPanelController().removeKeywordsHistoryDateRange();
		}));
		menuBarView.getExportMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getKeywordsPanelController().exportKeywords();
		}));
		menuBarView.getAlternativeUrlsMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getProjectTabController().showAlternativeUrls();
		}));
		menuBarView.getManageCompetitorsMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getProjectTabController().manageCompetitors();
		}));
		menuBarView.getManageEventsMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::showEventsSettings));
		menuBarView.getUseSearchEngineMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::showSearchEngineSettings));
		menuBarView.getApiKeysSettingsMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::showSearchEnginesApiKeysSettings));
		menuBarView.getGoogleAnalyticsSettingsMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getProjectTabController().showGoogleAnalyticsSettings();
		}));
		menuBarView.getRankCheckingPrecision().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getProjectTabController().rankCheckingPrecision();
		}));
		menuBarView.getGoogleSearchConsoleSettingsMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getProjectTabController().showGoogleSearchConsoleSettings();
		}));
		menuBarView.getSeoPpcDataMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			this.getProjectTabController().showSeoPpcDataSettings();
		}));
		menuBarView.getImportCSVMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> {
			// The CSV rank import wizard is created through the current project panel controller
			// and shown at once.
			this.getProjectTabController().createDialog(ImportRanksCSVWizardDialogController.class).show();
		}));
		menuBarView.getCompanyInfoMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::showCompanyInfo));
		return menuBarView;
	}

	/**
	 * Casts the application controller to the generic implementation to reach its projects tab,
	 * then casts that tab to the rank tracker type. Both casts fail at runtime if another type is
	 * installed.
	 */
	private RankTrackerProjectsTabController getRankTrackerProjectsTabController() {
		ApplicationControllerImpl<RankTrackerProject> applicationController = (ApplicationControllerImpl)this.getApplicationController();
		return (RankTrackerProjectsTabController)applicationController.getProjectsTab();
	}

	private RankTrackerProjectPanelController getProjectTabController() {
		RankTrackerProjectsTabController projectsTab = this.getRankTrackerProjectsTabController();
		return projectsTab.getCurrentProjectPanelController();
	}

	/**
	 * Calls activateKeywordsPanelController rather than a plain getter, so the removal and export
	 * items switch the project to its keyword data tab before acting on the active keyword panel.
	 */
	KeywordsPanelController getKeywordsPanelController() {
		RankTrackerProjectPanelController projectPanelController = this.getProjectTabController();
		RankTrackerProjectTabController projectTabController = projectPanelController.getProjectTabController();
		return projectTabController.activateKeywordsPanelController();
	}
}
