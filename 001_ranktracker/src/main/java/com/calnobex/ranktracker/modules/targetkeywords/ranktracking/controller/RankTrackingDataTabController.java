/*
 * Hosts four keyword detail tabs, SERP analysis first, all tied to the rank tracking module id.
 * The same controller answers SearchEngineTypeInfoProvider for its tabs with the first engine in
 * the project's list. When the selected keyword changes, fireKeywordChanged walks each tab's whole
 * controller tree and invalidates every presentation controller in it, so nested panels reload
 * too.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.RTModule;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.keyworddifficulty.controller.KeywordDifficultyPanelController;
import com.calnobex.ranktracker.modules.rankprogress.controller.RankProgressCardController;
import com.calnobex.ranktracker.modules.serpanalysis.controllers.SerpAnalysisCardController;
import com.calnobex.ranktracker.modules.visibility.controller.VisibilityPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

/**
 * Lower half of rank tracking: details of the keyword selected in the workspace table, for the
 * first search engine the project uses.
 */
public class RankTrackingDataTabController extends SubModulesTabController implements SearchEngineTypeInfoProvider {

	public RankTrackingDataTabController() {
		super("rankTrackingDataTab");
	}

	@Override
	protected void initTabs() {
		// The order of addTab calls is the tab order, so activateTab(0) below opens SERP analysis.
		addTab(new RankTrackerStringKey("project.tabs.serpAnalysis"), SerpAnalysisCardController.class, RTModule.RANK_TRACKING.getId());
		addTab(new RankTrackerStringKey("project.tabs.rankProgress"), RankProgressCardController.class, RTModule.RANK_TRACKING.getId());
		addTab(new RankTrackerStringKey("project.tabs.visibility"), VisibilityPanelController.class, RTModule.RANK_TRACKING.getId());
		addTab(new RankTrackerStringKey("project.tabs.keywordDifficulty"), KeywordDifficultyPanelController.class, RTModule.RANK_TRACKING.getId());
		activateTab(0);
	}

	@Override
	public SearchEngineType getSearchEngineType() {
		// This returns null when the project uses no engine at all. Otherwise it returns the first
		// engine of the list; the others are never shown here.
		RankTrackerProject project = (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
		List<SearchEngineType> engines = project.getUseSearchEngineList().getList();
		return engines.isEmpty() ? null : engines.get(0);
	}

	public void fireKeywordChanged() {
		// All tabs are invalidated, not only the visible one, so a tab opened later shows the new
		// keyword.
		for (PresentationController controller : getTabs()) {
			invalidateAll(controller);
		}
	}

	/** The parts of a tab show the keyword too, so each of them is refreshed. */
	private static void invalidateAll(Controller controller) {
		// The walk is depth-first and invalidates a parent before its children. Controllers that
		// are not presentation controllers are skipped, but their children are still visited.
		if (controller instanceof PresentationController) {
			((PresentationController) controller).invalidateData();
		}
		for (Controller child : controller.getChildren()) {
			invalidateAll(child);
		}
	}
}
