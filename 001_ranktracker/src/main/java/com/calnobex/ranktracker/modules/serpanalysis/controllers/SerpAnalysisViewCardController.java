/*
 * Picks the card for one keyword on one search engine: a task-running panel, the panel of the
 * current View, or the no-search-engine-history panel flagged with whether a keyword exists. Each
 * refreshData binds to a check-rankings lock keyed by project, search engine and keyword, and
 * calls invalidateData whenever that lock changes. setView switches between the fluctuation graph
 * and deep analysis and asks for a refresh. released unbinds the lock binder.
 */
package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.tasklock.SearchEngineKeywordTaskLock;

public class SerpAnalysisViewCardController extends CardController {
	/**
	 * Until setView is called, a keyword with history lands on the deep analysis panel.
	 */
	private View view = View.DEEP_ANALYSIS;
	private BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();

	public void setView(View view) {
		this.view = view;
		// Invalidating here makes a view switch take effect without waiting for another data
		// change.
		this.invalidateData();
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
		final Keyword selectedKeyword = this.getSelectedKeyword();
		SearchEngineType selectedSearchEngineType = this.getSelectedSearchEngineType();
		// Both a keyword and a search engine are required. If either is missing, no lock binder is
		// created and the no-history card is told there is no keyword, even when only the engine
		// is absent.
		if (selectedKeyword != null && selectedSearchEngineType != null) {
			TaskLockManager lockerManager = ((ApplicationControllerImpl) this.getApplicationController()).getLockerManager();
			// Unlike the keyword-wide lock in SerpAnalysisCardController, this lock also includes
			// the search engine, so only a check on this engine counts.
			final SearchEngineKeywordTaskLock taskLock = new SearchEngineKeywordTaskLock(RankTrackerTaskType.CHECK_RANKINGS,
					this.getProject().getProjectId(), selectedSearchEngineType, this.getSelectedKeyword());
			new SimpleAwtTaskLockBinder(this.lockBinderHolder, lockerManager,
					(lockedTask, isLock) -> invalidateData(),
					new TaskLock[]{taskLock});

			update(lockerManager.haveLock(taskLock), selectedKeyword, selectedSearchEngineType);
		} else {
			showCard(SerpAnalysisNoSearchEngineHistoryPanelController.class).setHaveKeyword(false);
		}
	}

	private void update(boolean haveLock, final Keyword selectedKeyword, SearchEngineType selectedSearchEngineType) {
		// A held lock wins over everything else, so the running panel shows even when history
		// exists. Example: no lock, the keyword has 3 days on this engine and the view is
		// FLUCTUATION_GRAPH, which shows the fluctuation graph panel.
		if (haveLock) {
			showCard(SerpSeTaskIsRunningPanelController.class);
		} else if (hasSerpHistory(selectedKeyword, selectedSearchEngineType)) {
			if ((this.view == View.DEEP_ANALYSIS) && (selectedKeyword == null)) {
				showCard(SerpAnalysisNoSearchEngineHistoryPanelController.class).setHaveKeyword(false);
			} else {
				showCard(this.view.getControllerClass());
			}
		} else {
			showCard(SerpAnalysisNoSearchEngineHistoryPanelController.class).setHaveKeyword(true);
		}
	}

	/**
	 * A null keyword counts as having history. Otherwise the engine's SerpHistory must exist and
	 * hold at least one day.
	 */
	private boolean hasSerpHistory(Keyword keyword, SearchEngineType searchEngineType) {
		if (keyword == null) {
			return true;
		}

		SerpHistory serpHistory = keyword.getSerpHistory(searchEngineType);
		return serpHistory != null && !serpHistory.getSerpHistoryDaysMap().isEmpty();
	}

	private Keyword getSelectedKeyword() {
		KeywordInfoProvider provider = this.getProvider(KeywordInfoProvider.class);
		assert provider != null;

		return provider.getKeyword();
	}

	private SearchEngineType getSelectedSearchEngineType() {
		SearchEngineTypeInfoProvider provider = this.getNotNullProvider(SearchEngineTypeInfoProvider.class);
		return provider.getSearchEngineType();
	}

	protected RankTrackerProject getProject() {
		ProjectInfoProvider projectInfoProvider = this.getNotNullProvider(ProjectInfoProvider.class);
		return (RankTrackerProject) projectInfoProvider.getProject();
	}

	@Override
	protected void released() {
		Binder.unbind(this.lockBinderHolder);
	}

	/**
	 * Each analysis mode pairs the panel controller class that showCard opens with the string key
	 * of its mode button.
	 */
	public enum View {
		FLUCTUATION_GRAPH((Class<? extends PresentationController>) (Class) SerpAnalysisFluctuationGraphPanelController.class,
				"panel.serpAnalysis.analysisMode.fluctuationGraph.button"),
		DEEP_ANALYSIS(SerpDeepAnalysisPanelController.class, "panel.serpAnalysis.analysisMode.deepAnalysis.button");

		private Class<? extends PresentationController> controllerClass;
		private String stringKey;

		private View(Class<? extends PresentationController> controllerClass, String stringKey) {
			this.controllerClass = controllerClass;
			this.stringKey = stringKey;
		}

		Class<? extends PresentationController> getControllerClass() {
			return this.controllerClass;
		}

		public String getStringKey() {
			return this.stringKey;
		}
	}
}
