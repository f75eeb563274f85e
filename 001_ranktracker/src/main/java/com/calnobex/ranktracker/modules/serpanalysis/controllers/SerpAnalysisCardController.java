/*
 * Picks which card to show for the selected keyword's SERP analysis. The choice is between the
 * analysis panel, a task-running panel and a no-history panel. It depends on the
 * record-SERP-history setting, whether the keyword has any stored SERP days, and whether a
 * check-rankings lock is held for that keyword. Each refreshData also creates three binders, and
 * each one calls invalidateData. They fire when that lock changes, when a SerpHistoryUpdatedEvent
 * arrives for the project, or when the RECORD_SERP_HISTORY field changes. Each binder is
 * registered in its own holder, and released unbinds all three holders.
 */
package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.Handler;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordTrackingSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.SerpHistoryUpdatedEvent;
import com.calnobex.ranktracker.tasklock.KeywordTaskLock;

import java.util.Map;

public class SerpAnalysisCardController extends CardController {
	/**
	 * Each holder is passed to the binder created in refreshData, and released unbinds through it.
	 */
	private BinderHolder serpHistoryChangeBinderHolder = new BinderHolder.SimpleBinderHolder();
	private BinderHolder recordSerpHistoryBinderHolder = new BinderHolder.SimpleBinderHolder();
	private BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * The flag is only stored and read through these package-private accessors; the card choice
	 * below does not consult it.
	 */
	private boolean activeDeepAnalysisTab;

	@Override
	protected void initController() {

	}


	boolean isActiveDeepAnalysisTab() {
		return this.activeDeepAnalysisTab;
	}

	void setActiveDeepAnalysisTab(boolean activeDeepAnalysisTab) {
		this.activeDeepAnalysisTab = activeDeepAnalysisTab;
	}


	@Override
	protected void refreshData() {
		Keyword selectedKeyword = getSelectedKeyword();
		ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
		RankTrackerProjectService projectService = provider.getProjectService();
		// With no project service, no card is switched and no binders are created.
		if (projectService != null) {
			// The lock is keyed by task type, project id and the selected keyword, which may be
			// null.
			KeywordTaskLock taskLock = new KeywordTaskLock(RankTrackerTaskType.CHECK_RANKINGS, projectService.getProjectId(), this.getSelectedKeyword());
			TaskLockManager lockerManager = ((ApplicationControllerImpl) this.getApplicationController()).getLockerManager();
			IKeywordTrackingSettings keywordTrackingSettings = projectService.getKeywordTrackingSettings();
			// Traced cases: recording on, lock held, no days stored gives the running panel.
			// Recording on with no lock gives the analysis panel. Recording off with days stored
			// gives the analysis panel. Recording off with no days gives the no-history panel. A
			// null keyword counts as having history, so it always lands on the analysis panel.
			if (keywordTrackingSettings.isRecordSerpHistory() || hasSerpHistory(selectedKeyword)) {
				if (lockerManager.haveLock(taskLock) && keywordTrackingSettings.isRecordSerpHistory() && !hasSerpHistory(selectedKeyword)) {
					this.showCard(SerpTaskIsRunningPanelController.class);
				} else {
					this.showCard(SerpAnalysisPanelController.class);
				}
			} else {
				this.showCard(SerpAnalysisNoHistoryPanelController.class);
			}

			new SimpleAwtTaskLockBinder(this.lockBinderHolder, lockerManager, (lockedTask, isLock) -> this.invalidateData(), new TaskLock[]{taskLock});
			ApplicationControllerImpl applicationController = (ApplicationControllerImpl) this.getApplicationController();
			new SerpAnalysisCardController.SerpHistoryChangeBinder(applicationController.getEventPublisherSubscriber(), projectService.getProjectId());
			ProjectInfoProvider<RankTrackerProject> projectInfoProvider = this.getNotNullProvider(ProjectInfoProvider.class);
			RankTrackerProject project = projectInfoProvider.getProject();
			// This listens to the tracking settings reached through the project's keywords, not
			// the settings object read from projectService above.
			new SerpAnalysisCardController.RecordSerpHistoryBinder(project.getKeywords().getKeywordTrackingSettings());
		}
	}

	/**
	 * A null keyword returns true. A null or empty map returns false. Otherwise the result is true
	 * if any engine's history has at least one day; for example, one engine with 0 days and
	 * another with 2 gives true.
	 */
	private boolean hasSerpHistory(Keyword keyword) {
		if (keyword == null) {
			return true;
		}

		Map<SearchEngineType, SerpHistory> serpHistoryMap = keyword.getSerpHistoryMap();
		if (serpHistoryMap == null || serpHistoryMap.isEmpty()) {
			return false;
		}
		return serpHistoryMap.values().stream().anyMatch(serpHistory -> !serpHistory.getSerpHistoryDaysMap().isEmpty());
	}

	private Keyword getSelectedKeyword() {
		// This may return null when no keyword is selected, which hasSerpHistory treats as having
		// history.
		KeywordInfoProvider keywordInfoProvider = this.getProvider(KeywordInfoProvider.class);
		assert keywordInfoProvider != null;

		return keywordInfoProvider.getKeyword();
	}

	@Override
	protected void released() {
		Binder.unbind(this.serpHistoryChangeBinderHolder);
		Binder.unbind(this.recordSerpHistoryBinderHolder);
		Binder.unbind(this.lockBinderHolder);
	}

	/**
	 * The handler is kept in a field because unbind must pass the same instance to unsubscribe.
	 * ProjectHandler restricts the callback to events for the given project id.
	 */
	private class SerpHistoryChangeBinder extends Binder {
		private final EventPublisherSubscriber eventPublisherSubscriber;
		private final Handler<SerpHistoryUpdatedEvent> serpHistoryUpdatedEventHandler;

		private SerpHistoryChangeBinder(EventPublisherSubscriber eventPublisherSubscriber, ProjectId id) {
			super(SerpAnalysisCardController.this.serpHistoryChangeBinderHolder);
			this.eventPublisherSubscriber = eventPublisherSubscriber;
			this.serpHistoryUpdatedEventHandler = new ProjectHandler(id, (event) -> SerpAnalysisCardController.this.invalidateData());
			this.eventPublisherSubscriber.subscribe(SerpHistoryUpdatedEvent.class, this.serpHistoryUpdatedEventHandler);
		}

		@Override
		protected void unbind() {
			this.eventPublisherSubscriber.unsubscribe(SerpHistoryUpdatedEvent.class, this.serpHistoryUpdatedEventHandler);
		}
	}

	private class RecordSerpHistoryBinder extends Binder {
		private final FieldModifiedListener recordSerpHistoryListener;
		private KeywordTrackingSettings keywordTrackingSettings;

		private RecordSerpHistoryBinder(KeywordTrackingSettings keywordTrackingSettings) {
			super(SerpAnalysisCardController.this.recordSerpHistoryBinderHolder);
			this.keywordTrackingSettings = keywordTrackingSettings;
			// Only changes to RECORD_SERP_HISTORY trigger invalidation; other field edits on the
			// settings are ignored.
			this.recordSerpHistoryListener = new FieldModifiedListener(new Field[]{KeywordTrackingSettings.RECORD_SERP_HISTORY}) {
				@Override
				protected void fieldModified(RecordModifiedEvent<?, ?> event) {
					SerpAnalysisCardController.this.invalidateData();
				}
			};
			keywordTrackingSettings.addRecordModifiedListener(this.recordSerpHistoryListener);
		}

		@Override
		protected void unbind() {
			// The listener is removed from the same settings object it was added to in the
			// constructor.
			this.keywordTrackingSettings.removeRecordModifiedListener(this.recordSerpHistoryListener);
		}
	}
}
