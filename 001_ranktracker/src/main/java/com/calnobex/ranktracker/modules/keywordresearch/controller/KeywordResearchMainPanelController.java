/*
 * Abstract host panel that places a toolbar, with a suggester panel inside it, and a workspace as
 * child controllers; subclasses choose the concrete controller classes through the constructor.
 * initController builds the children, gets the task manager and creates a task-state listener;
 * refreshData binds that listener to the task manager and syncs the sample-data message; released
 * unbinds it and resets state. It also records whether suggested keywords were consumed, both
 * overall and per suggester type. The required order is createView, then initController, then
 * refreshData, since each step uses fields set by the one before it.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.taskmanager.TaskManager;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchToolbarProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.NotCountedTaskStateListener;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsListConsumerProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.TaskStateBinder;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchMainPanelView;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class KeywordResearchMainPanelController<S extends KeywordResearchSuggesterPanelController,
		W extends KeywordResearchTaskIsRunningOrQueueCardController>
		extends PanelController
		implements KeywordResearchToolbarProvider, SuggestedKeywordsListConsumerProvider {

	/**
	 * Overall consumed flag, false after initController and after released.
	 */
	private boolean isConsumed;
	/**
	 * Consumed flags for each suggester type; a type with no entry counts as not consumed.
	 */
	private Map<KeywordSuggestorType, Boolean> isConsumedMap;
	private Class<S> suggesterControllerClass;
	private Class<W> workspaceControllerClass;
	private KeywordResearchMainToolbarController toolbarController;
	private S suggesterController;
	protected W workspaceController;

	private KeywordResearchMainPanelView panelView;

	/**
	 * Holds the binding made in refreshData so that released can undo it.
	 */
	private BinderHolder taskStateBinderHolder = new BinderHolder.SimpleBinderHolder();
	private NotCountedTaskStateListener taskStateListener;
	private TaskManager<TypedTask> taskManager;

	public KeywordResearchMainPanelController(Class<S> suggesterControllerClass, Class<W> workspaceControllerClass) {
		this.suggesterControllerClass = suggesterControllerClass;
		this.workspaceControllerClass = workspaceControllerClass;
	}

	@Override
	protected LocalizedPanel createView() {
		panelView = new KeywordResearchMainPanelView();

		// Closing the message only switches the parameter off; the listener registered below then
		// hides the panel.
		panelView.getMessagePanelView().getCloseButton().addActionListener(e -> {
			RankTrackerApplicationParameters parameters = getApplicationParameters();
			parameters.setShowKeywordResearchArchiveKeywordsSampleData(false);
		});

		RankTrackerApplicationParameters parameters = getApplicationParameters();
		// Keeps the message panel's visibility in step with the parameter, whatever code changes
		// it.
		parameters.addRecordModifiedListener(new FieldModifiedListener(RankTrackerApplicationParameters.SHOW_KEYWORD_RESEARCH_ARCHIVE_KEYWORDS_SAMPLE_DATA) {
			@Override
			protected void fieldModified(RecordModifiedEvent<?, ?> recordModifiedEvent) {
				panelView.getMessagePanelView().setVisible(parameters.isShowKeywordResearchArchiveKeywordsSampleData());
			}
		});

		return panelView;
	}

	@Override
	protected void initController() throws Exception {
		isConsumed = false;
		isConsumedMap = new HashMap<>();

		// The toolbar must exist first, because the suggester panel is added through the toolbar
		// controller.
		toolbarController = addChildContainerHandler(KeywordResearchMainToolbarController.class, container -> panelView.addToolbarView(container));
		suggesterController = toolbarController.addSuggesterPanelController(suggesterControllerClass);

		workspaceController = addChildContainerHandler(workspaceControllerClass, container -> panelView.addWorkspaceView(container));

		RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
		taskManager = applicationController.getTaskManager();

		// Both suppliers are read only when an event arrives, so the listener sees the current
		// suggester controller and task id instead of values captured now.
		taskStateListener = new NotCountedTaskStateListener(() -> suggesterController, () -> getTaskIdProvider().getTaskId());
	}

	@Override
	protected void refreshData() throws Exception {
		// The binder instance is not kept; later unbinding goes through taskStateBinderHolder.
		new TaskStateBinder(taskStateBinderHolder, taskManager, taskStateListener);

		RankTrackerApplicationParameters parameters = getApplicationParameters();
		panelView.getMessagePanelView().setVisible(parameters.isShowKeywordResearchArchiveKeywordsSampleData());
	}

	@Override
	protected void released() {
		// Removes the task-state binding before the consumed flags are reset.
		Binder.unbind(taskStateBinderHolder);
		isConsumed = false;
		isConsumedMap.clear();
	}

	public void clearFilter() {
		workspaceController.clearFilter();
	}

	public S getSuggesterController() {
		return suggesterController;
	}

	private TaskIdProvider getTaskIdProvider() {
		return getNotNullProvider(TaskIdProvider.class);
	}

	public void stopSearchTask() {
		// The always-true predicate removes the task under the current id whatever its type.
		taskManager.removeTask(getNotNullProvider(TaskIdProvider.class).getTaskId(), typedTask -> true);
	}

	@Override
	public void invalidateToolbarData() {
		toolbarController.invalidateData();
	}

	@Override
	public void collectToolbarData() {
		toolbarController.collectAllData();
	}

	private RankTrackerApplicationParameters getApplicationParameters() {
		RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
		return applicationController.getParameters();
	}

	@Override
	public boolean isConsumed() {
		return isConsumed;
	}

	@Override
	public boolean isConsumed(@NotNull KeywordSuggestorType suggesterType) {
		// A type seen for the first time is stored as false, so asking about it adds an entry and
		// returns false.
		return isConsumedMap.computeIfAbsent(suggesterType, st -> false);
	}

	@Override
	public void consume() {
		isConsumed = true;
	}

	@Override
	public void consume(@NotNull KeywordSuggestorType suggesterType) {
		// Stays true until released clears the map.
		isConsumedMap.put(suggesterType, true);
	}
}
