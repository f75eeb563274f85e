/*
 * Runs the Rank Tracker first-run guide as a state machine over RankTrackerOnBoardingStep values.
 * getHint turns the current step into a hint whose buttons call the private actions below, each
 * wrapped in ErrorProofActionListener. Each action records a statistics click, moves the step with
 * updateStepAndShowHint and opens that step's view through activateAndGetStepController. Longer
 * work (competitor suggestion, ranked keywords, keyword gap, rank checks) starts only after a
 * task-manager snapshot shows no task of that kind, and the step waits meanwhile in a *_PRE_RUN
 * value. Listeners registered per task id move that PRE_RUN step to its FINISHED step once the
 * task manager removes the task.
 */
package com.calnobex.ranktracker.modules.onboarding.impl;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineTypeComparator;
import com.calnobex.commons.application.modules.onboarding.OnBoardingHint;
import com.calnobex.commons.application.modules.onboarding.OnBoardingHintFactory;
import com.calnobex.commons.application.modules.onboarding.OnBoardingPainter;
import com.calnobex.commons.application.modules.onboarding.OnBoardingState;
import com.calnobex.commons.application.modules.onboarding.impl.AbstractOnBoardingHint;
import com.calnobex.commons.application.modules.onboarding.impl.AbstractOnBoardingManager;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;
import com.calnobex.commons.application.modules.stat.data.TriggerType;
import com.calnobex.commons.application.modules.stat.data.WindowName;
import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.widget.controllers.CommonPreviewWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.views.CommonWidgetReportPanelView;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.model.competitorresearch.DomainCompetitor;
import com.calnobex.commons.model.competitorresearch.DomainCompetitorIntersection;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.FeatureType;
import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.commons.model.ranking.KeywordGapSuggesterSettings;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.modules.taskmanager.TaskId;
import com.calnobex.commons.modules.taskmanager.TaskManager;
import com.calnobex.commons.modules.taskmanager.TaskManagerSnapshot;
import com.calnobex.commons.modules.taskmanager.listener.TaskRemovedListener;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.RankTrackerPreviewWidgetReportPanelController;
import com.calnobex.ranktracker.controllers.RankTrackerWidgetReportCardController;
import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.DomainCompetitorsSuggesterService;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.KeywordGapSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankingKeywordsSuggesterSettingsService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller.DomainCompetitorsMainPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller.DomainCompetitorsModuleCardController;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordMapPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapMainPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapMainSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller.KeywordGapModuleCardController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListMainPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListModulePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListSlavePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsMainPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsMainSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller.RankingKeywordsModuleCardController;
import com.calnobex.ranktracker.modules.onboarding.AddKeywordsManuallyOrAutomaticallyHint;
import com.calnobex.ranktracker.modules.onboarding.AddMoreKeywordsResearchCompetitorsHint;
import com.calnobex.ranktracker.modules.onboarding.CheckCompetitorsKeywordsHint;
import com.calnobex.ranktracker.modules.onboarding.EmptyCompetitorsHint;
import com.calnobex.ranktracker.modules.onboarding.EmptyCompetitorsKeywordsHint;
import com.calnobex.ranktracker.modules.onboarding.EmptyKeywordsHint;
import com.calnobex.ranktracker.modules.onboarding.RankTrackerOnBoardingManager;
import com.calnobex.ranktracker.modules.onboarding.ResearchCompetitorsOrCheckRanksHint;
import com.calnobex.ranktracker.modules.onboarding.ResearchCompetitorsOrTrackRanksHint;
import com.calnobex.ranktracker.modules.onboarding.SaveProjectOrViewReportHint;
import com.calnobex.ranktracker.modules.onboarding.ShareOrSaveReportHint;
import com.calnobex.ranktracker.modules.onboarding.ShowKeywordSandboxHint;
import com.calnobex.ranktracker.modules.onboarding.TrackRanksHint;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;
import com.calnobex.ranktracker.util.CheckRankingsTaskInfo;
import com.calnobex.ranktracker.util.SuggestCompetitorsTaskInfo;
import com.calnobex.ranktracker.util.SuggestKeywordsTaskInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves both as the guide's manager (onInit, onUpdate, restartOnBoarding and the
 * RankTrackerOnBoardingManager callbacks) and as the hint factory for its own steps, so the hint
 * buttons call straight back into this instance's private actions. The current step and state are
 * read from and written to the inherited infoService, which every step change goes through.
 */
public class RankTrackerOnBoardingManagerImpl extends AbstractOnBoardingManager<RankTrackerApplicationController, RankTrackerOnBoardingStep> implements RankTrackerOnBoardingManager, OnBoardingHintFactory<RankTrackerOnBoardingStep> {
	private static final Logger LOG = LoggerFactory.getLogger(RankTrackerOnBoardingManagerImpl.class);
	/**
	 * Help page opened by readGuide, which is the guide button on each of the empty-result hints.
	 */
	private static final String GUIDE_URL = "https://www.guide-host.example/help/rank-tracker/keyword-ideas.html";

	/**
	 * Builds a RankTrackerOnBoardingServiceImpl over the application controller's parameters as
	 * the step and state store, and passes it to the base class together with the supplier of
	 * whether a project is open, the painter, the statistics manager and the same controller.
	 */
	public RankTrackerOnBoardingManagerImpl(StatisticManager statisticManager,
	                                        BooleanSupplier anyProjectOpened,
	                                        OnBoardingPainter onBoardingPainter,
	                                        RankTrackerApplicationController applicationController) {
		super(anyProjectOpened,
				new RankTrackerOnBoardingServiceImpl(applicationController.getParameters()),
				onBoardingPainter,
				statisticManager,
				applicationController);
	}

	/**
	 * Maps each step to exactly one hint type. The listeners are passed in the order the hint's
	 * constructor expects, so swapping two arguments swaps what two buttons do. Every hint except
	 * the START one ends with clickRestartOnBoarding, because at START there is nothing to
	 * restart. Steps without a hint return an empty Optional. An enum value missing from the
	 * switch throws IllegalArgumentException, so any new step has to be added here.
	 */
	@Override
	public
	@NotNull
	Optional<OnBoardingHint> getHint(@NotNull RankTrackerOnBoardingStep step) {
		// Left unassigned on purpose: every case either assigns it or throws, which keeps Java's
		// definite-assignment check satisfied without a dummy default.
		AbstractOnBoardingHint hint;
		switch (step) {
			case START:
				// The opening choice is to add keywords, research competitors straight away, or
				// leave the guide.
				hint = new AddMoreKeywordsResearchCompetitorsHint(
						ErrorProofActionListener.newInstance(this::addKeywordsStep),
						ErrorProofActionListener.newInstance(this::runDomainCompetitorsTaskFromFirstStep),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding)
				);
				break;
			case RANK_TRACKING_ADD_KEYWORDS:
				hint = new AddKeywordsManuallyOrAutomaticallyHint(
						ErrorProofActionListener.newInstance(this::addKeywordsManually),
						ErrorProofActionListener.newInstance(this::runRankingKeywordsTask),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding));
				break;
			// Reached from trackedKeywordsManuallyAdded after the user adds keywords by hand. From
			// here the user can research competitors or check ranks of what was added.
			case RANK_TRACKING_ADDED_KEYWORDS:
				hint = new ResearchCompetitorsOrCheckRanksHint(
						ErrorProofActionListener.newInstance(this::runDomainCompetitorsTaskAfterAddedKeywords),
						ErrorProofActionListener.newInstance(this::checkRankings),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding));
				break;
			// Shown once the competitor task finishes. Whether any competitors were found is
			// checked only when the user presses the next button, in runKeywordGapTask.
			case DOMAIN_COMPETITORS_FINISHED:
				hint = new CheckCompetitorsKeywordsHint(
						ErrorProofActionListener.newInstance(this::runKeywordGapTask),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			// Empty-result hints give two ways forward: back to adding keywords with
			// moveToAddKeywords, or the help page.
			case DOMAIN_COMPETITORS_EMPTY_COMPETITORS:
				hint = new EmptyCompetitorsHint(
						ErrorProofActionListener.newInstance(this::moveToAddKeywords),
						ErrorProofActionListener.newInstance(this::readGuide),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			case KEYWORD_GAP_FINISHED:
				// Shown after the keyword gap task ends. The emptiness of its results is checked
				// later, in moveToKeywordSandbox.
				hint = new ShowKeywordSandboxHint(
						ErrorProofActionListener.newInstance(this::moveToKeywordSandbox),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			case KEYWORD_GAP_EMPTY_KEYWORDS:
				hint = new EmptyCompetitorsKeywordsHint(
						ErrorProofActionListener.newInstance(this::moveToAddKeywords),
						ErrorProofActionListener.newInstance(this::readGuide),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			case KEYWORD_SANDBOX_SELECT_KEYWORDS:
				// The button works on the rows currently selected in the keyword sandbox table;
				// see checkSelectedKeywordsAndRunCheckRanksTask.
				hint = new TrackRanksHint(
						ErrorProofActionListener.newInstance(this::checkSelectedKeywordsAndRunCheckRanksTask),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			// Both rank-check finishing steps use SaveProjectOrViewReportHint. They wire different
			// wrapper methods so the statistics can tell which path the user took.
			case RANK_TRACKING_CHECK_RANKS_FINISHED:
				hint = new SaveProjectOrViewReportHint(
						ErrorProofActionListener.newInstance(this::viewReportFromRankTracking),
						ErrorProofActionListener.newInstance(this::saveProjectFromRankTracking),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			case KEYWORD_MAP_CHECK_RANKS_FINISHED:
				hint = new SaveProjectOrViewReportHint(
						ErrorProofActionListener.newInstance(this::viewReportFromKeywordMap),
						ErrorProofActionListener.newInstance(this::saveProjectFromKeywordMap),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			case RANKED_KEYWORDS_FINISHED:
				// After the ranked-keywords task, the user can either research competitors or move
				// the found keywords into the project and check their ranks.
				hint = new ResearchCompetitorsOrTrackRanksHint(
						ErrorProofActionListener.newInstance(this::runDomainCompetitorsTaskAfterRankingKeywords),
						ErrorProofActionListener.newInstance(this::moveKeywordsFromRankingKeywordsToProject),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding));
				break;
			// Three different empty-keyword situations share one hint and one set of actions.
			case RANK_TRACKING_EMPTY_KEYWORDS:
			case RANKED_KEYWORDS_EMPTY_KEYWORDS:
			case KEYWORD_SANDBOX_EMPTY_KEYWORDS:
				hint = new EmptyKeywordsHint(
						ErrorProofActionListener.newInstance(this::moveToAddKeywords),
						ErrorProofActionListener.newInstance(this::readGuide),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			// Final step: both buttons end the guide before they act on the report view.
			case SHARE_OR_SAVE_REPORT:
				hint = new ShareOrSaveReportHint(
						ErrorProofActionListener.newInstance(this::shareReport),
						ErrorProofActionListener.newInstance(this::saveReport),
						ErrorProofActionListener.newInstance(this::rejectOnBoarding),
						ErrorProofActionListener.newInstance(this::clickRestartOnBoarding)
				);
				break;
			case DOMAIN_COMPETITORS_PRE_RUN:
			case KEYWORD_GAP_PRE_RUN:
			case RANKED_KEYWORDS_PRE_RUN:
			case RANK_TRACKING_CHECK_RANKS_PRE_RUN:
			case KEYWORD_MAP_CHECK_RANKS_PRE_RUN:
				hint = null; // pre-run steps wait for a running task and show no hint
				break;
			default:
				throw new IllegalArgumentException("Unsupported step: " + step);
		}
		// ofNullable turns the null from the PRE_RUN cases into Optional.empty().
		return Optional.ofNullable(hint);
	}

	/**
	 * Acts only when the stored state is RUNNING. A stored PRE_RUN step is reset to START, because
	 * no task-finished listener has been registered for it during this start, and nothing else
	 * would ever move it forward. Any other step is resumed as is, and onUpdate records its window
	 * event.
	 */
	protected void onInit() {
		if (infoService.getState() == OnBoardingState.RUNNING) {
			RankTrackerOnBoardingStep step = infoService.getStep();
			if (step == RankTrackerOnBoardingStep.START) {
				LOG.info("OnBoarding started");
			} else {
				LOG.info("OnBoarding continue");
			}
			switch (step) {
				case DOMAIN_COMPETITORS_PRE_RUN:
				case KEYWORD_GAP_PRE_RUN:
				case RANKED_KEYWORDS_PRE_RUN:
				case RANK_TRACKING_CHECK_RANKS_PRE_RUN:
				case KEYWORD_MAP_CHECK_RANKS_PRE_RUN:
					updateStepAndShowHint(RankTrackerOnBoardingStep.START);
					break;
				default:
					onUpdate(step);
					break;
			}
		}
	}

	/**
	 * Returns the guide to START and opens that step's view, but only while the guide is RUNNING.
	 * Otherwise a finished or rejected guide stays as it is.
	 */
	protected void restartOnBoarding() {
		if (infoService.getState() == OnBoardingState.RUNNING) {
			updateStepAndShowHint(RankTrackerOnBoardingStep.START);
			activateAndGetStepController(RankTrackerOnBoardingStep.START);
		}
	}

	/**
	 * Converts the step into the statistics WindowName and records a window-opened event with the
	 * ON_BOARDING trigger. The PRE_RUN steps fall through to default with a null name, so waiting
	 * for a task logs nothing.
	 */
	@Override
	protected void onUpdate(RankTrackerOnBoardingStep step) {
		WindowName windowName = null;
		switch (step) {
			case START:
				windowName = WindowName.ONB_START;
				break;
			case RANK_TRACKING_ADD_KEYWORDS:
				windowName = WindowName.ONB_STEP_1_KEYWORDS;
				break;
			case RANK_TRACKING_ADDED_KEYWORDS:
				windowName = WindowName.ONB_STEP_1_3_MANUAL;
				break;
			case DOMAIN_COMPETITORS_FINISHED:
				windowName = WindowName.ONB_STEP_2_COMPETITORS;
				break;
			case DOMAIN_COMPETITORS_EMPTY_COMPETITORS:
				windowName = WindowName.ONB_ERROR_EMPTY_COMPETITORS;
				break;
			case KEYWORD_GAP_FINISHED:
				windowName = WindowName.ONB_STEP_2_1_GAP;
				break;
			case KEYWORD_GAP_EMPTY_KEYWORDS:
				windowName = WindowName.ONB_ERROR_EMPTY_COMPETITOR_KEYWORDS;
				break;
			case KEYWORD_SANDBOX_SELECT_KEYWORDS:
				windowName = WindowName.ONB_STEP_2_2_SANDBOX;
				break;
			case RANK_TRACKING_CHECK_RANKS_FINISHED:
				windowName = WindowName.ONB_STEP_2_3_PW;
				break;
			case KEYWORD_MAP_CHECK_RANKS_FINISHED:
				windowName = WindowName.ONB_STEP_1_4_PW;
				break;
			case RANKED_KEYWORDS_FINISHED:
				windowName = WindowName.ONB_STEP_1_2_AUTO;
				break;
			case RANK_TRACKING_EMPTY_KEYWORDS:
			case RANKED_KEYWORDS_EMPTY_KEYWORDS:
			case KEYWORD_SANDBOX_EMPTY_KEYWORDS:
				windowName = WindowName.ONB_ERROR_EMPTY_KEYWORDS;
				break;
			case SHARE_OR_SAVE_REPORT:
				windowName = WindowName.ONB_STEP_1_5_REPORT;
				break;
			default:
				break;
		}
		if (windowName != null) {
			statisticManager.addWindowOpenedEvent(TriggerType.ON_BOARDING, windowName);
		}
	}

	/**
	 * Attaches a one-shot listener for this task id. The assert states the EDT requirement but is
	 * checked only when assertions are enabled. When the guide is not available, no listener is
	 * attached, and the task's completion will not advance the step.
	 */
	@Override
	public void registerDomainCompetitorsTaskFinishedListener(@NotNull TaskId taskId) {
		assert SwingUtilities.isEventDispatchThread();
		if (isAvailable()) {
			LOG.debug("Register domain competitors task finished listener");
			TaskManager<? extends TypedTask> taskManager = applicationController.getTaskManager();
			taskManager.addTaskRemovedListener(new DomainCompetitorsTaskFinishedListener(taskId));
		}
	}

	/**
	 * Same pattern as the competitor registration. The listener moves only RANKED_KEYWORDS_PRE_RUN
	 * to RANKED_KEYWORDS_FINISHED.
	 */
	@Override
	public void registerRankingKeywordsTaskFinishedListener(@NotNull TaskId taskId) {
		assert SwingUtilities.isEventDispatchThread();
		if (isAvailable()) {
			LOG.debug("Register ranking keywords task finished listener");
			TaskManager<? extends TypedTask> taskManager = applicationController.getTaskManager();
			taskManager.addTaskRemovedListener(new RankingKeywordsTaskFinishedListener(taskId));
		}
	}

	/**
	 * Same pattern. The listener moves only KEYWORD_GAP_PRE_RUN to KEYWORD_GAP_FINISHED.
	 */
	@Override
	public void registerKeywordGapTaskFinishedListener(@NotNull TaskId taskId) {
		assert SwingUtilities.isEventDispatchThread();
		if (isAvailable()) {
			LOG.debug("Register keyword gap task finished listener");
			TaskManager<? extends TypedTask> taskManager = applicationController.getTaskManager();
			taskManager.addTaskRemovedListener(new KeywordGapTaskFinishedListener(taskId));
		}
	}

	/**
	 * One listener type serves both rank-check paths. When it fires, the current step picks the
	 * matching finished step.
	 */
	@Override
	public void registerCheckRankingsTaskFinishedListener(@NotNull TaskId taskId) {
		assert SwingUtilities.isEventDispatchThread();
		if (isAvailable()) {
			LOG.debug("Register check rankings task finished listener");
			TaskManager<? extends TypedTask> taskManager = applicationController.getTaskManager();
			taskManager.addTaskRemovedListener(new CheckRankingsTaskFinishedListener(taskId));
		}
	}

	/**
	 * Advances only from RANK_TRACKING_ADD_KEYWORDS. Keywords added by hand at any other step
	 * leave the guide where it is.
	 */
	@Override
	public void trackedKeywordsManuallyAdded() {
		if (isAvailable()) {
			RankTrackerOnBoardingStep step = infoService.getStep();
			if (step == RankTrackerOnBoardingStep.RANK_TRACKING_ADD_KEYWORDS) {
				updateStepAndShowHint(RankTrackerOnBoardingStep.RANK_TRACKING_ADDED_KEYWORDS);
			}
		}
	}

	/**
	 * Opens the help page in the system browser and records the guide button click.
	 */
	private void readGuide() {
		Platform.openURL(GUIDE_URL);
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_GUIDE);
	}

	/**
	 * Only changes the step and hint; it does not open a view, unlike moveToAddKeywords.
	 */
	private void addKeywordsStep() {
		updateStepAndShowHint(RankTrackerOnBoardingStep.RANK_TRACKING_ADD_KEYWORDS);
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_KEYWORDS);
	}

	/**
	 * The three competitor entry points run the same task and differ only in which statistics
	 * button they record.
	 */
	private void runDomainCompetitorsTaskFromFirstStep() {
		runDomainCompetitorsTask();
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_COMPETITORS);
	}

	private void runDomainCompetitorsTaskAfterRankingKeywords() {
		runDomainCompetitorsTask();
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_1_AUTO_COMPETITORS);
	}

	private void runDomainCompetitorsTaskAfterAddedKeywords() {
		runDomainCompetitorsTask();
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_2_MANUAL_COMPETITORS);
	}

	/**
	 * Does nothing, and records no step change, when no project is open. The step is set to
	 * PRE_RUN before the snapshot is taken. This matters because the finished listener advances
	 * only from DOMAIN_COMPETITORS_PRE_RUN; otherwise a task that finishes quickly would leave the
	 * guide stuck. The view is opened here and again inside the snapshot callback.
	 */
	private void runDomainCompetitorsTask() {
		RankTrackerProjectService projectService = applicationController.getProjectService();
		if (projectService != null) {
			updateStepAndShowHint(RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_PRE_RUN);
			activateAndGetStepController(RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_PRE_RUN);
			applicationController.getTaskManager()
					.consumeSnapshot(snapshot -> runDomainCompetitorsTaskIfNeed(projectService, snapshot));
		}
	}

	/**
	 * Starts the competitor suggester only if no competitor task of the DOMAIN_COMPETITORS type
	 * appears in the snapshot's merged stream. If one does, the step stays at PRE_RUN and no new
	 * run is started.
	 */
	private void runDomainCompetitorsTaskIfNeed(RankTrackerProjectService projectService,
	                                            TaskManagerSnapshot<TypedTask> snapshot) {
		boolean domainCompetitorsTaskNonActive = snapshot.getMergedStream()
				.map(TypedTask::getTaskInfo)
				.noneMatch(RankTrackerOnBoardingManagerImpl::isDomainCompetitorsTask);
		if (domainCompetitorsTaskNonActive) {
			// Country comes from the project URL's TLD. For example, a TLD whose country ID is
			// listed in RankingKeywordsSuggesterSettings.COUNTRY_IDS keeps that ID, and a TLD
			// whose ID is not listed falls back to "us". The list checked is the ranking-keywords
			// one, even though it is applied here to competitor settings.
			String tld = UnicodeURLUtil.getTld(projectService.getProjectUrl());
			String countryIdFromTld = TldUtil.getCountryFromTld(tld).getCountryID();
			String googleIndexCountry = RankingKeywordsSuggesterSettings.COUNTRY_IDS.contains(countryIdFromTld) ?
					countryIdFromTld : "us";

			DomainCompetitorsSuggesterService settingsService = projectService.getCompetitorResearchSettingsService()
					.getDomainCompetitorsSuggesterSettingsService();
			// The settings are written before the suggester runs, so the run uses this country,
			// the desktop device, subdomain scope and the top-20 rank range.
			settingsService.updateCountry(googleIndexCountry);
			settingsService.updateDeviceType(DeviceType.DESKTOP);
			settingsService.updateScopeType(ScopeType.SUBDOMAIN);
			settingsService.updateRankType(RankType.TOP_20);

			// The cast expects the controller for DOMAIN_COMPETITORS_PRE_RUN to be a
			// DomainCompetitorsModuleCardController. Changing that step's view mapping would throw
			// ClassCastException here. If no controller is returned, the settings are saved but
			// nothing runs.
			Optional<? extends PresentationController> presentationController =
					activateAndGetStepController(RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_PRE_RUN);
			if (presentationController.isPresent()) {
				DomainCompetitorsModuleCardController cardController =
						(DomainCompetitorsModuleCardController) presentationController.get();
				// The card is given the project domain before it switches to the main panel, whose
				// suggester is then started without waiting for user input.
				cardController.setDomain(projectService.getProjectUrl());
				DomainCompetitorsMainPanelController mainPanelController = cardController.showNext();
				mainPanelController.getSuggesterController().runImmediately();
			}
		}
	}

	/**
	 * Same structure as runDomainCompetitorsTask: the step is set to PRE_RUN before the snapshot
	 * so the finished listener can match it. The click statistic is recorded even when no project
	 * is open.
	 */
	private void runRankingKeywordsTask() {
		RankTrackerProjectService projectService = applicationController.getProjectService();
		if (projectService != null) {
			updateStepAndShowHint(RankTrackerOnBoardingStep.RANKED_KEYWORDS_PRE_RUN);
			activateAndGetStepController(RankTrackerOnBoardingStep.RANKED_KEYWORDS_PRE_RUN);
			applicationController.getTaskManager()
					.consumeSnapshot(snapshot -> runRankingKeywordsTaskIfNeed(projectService, snapshot));
		}
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_KEYWORDS_AUTO);
	}

	/**
	 * Runs the ranked-keywords suggester only if the snapshot holds no SuggestKeywordsTaskInfo of
	 * type RANKED_KEYWORDS. It targets the project URL with organic results over the top-100
	 * ranks, and uses the same TLD-to-country fallback to "us".
	 */
	private void runRankingKeywordsTaskIfNeed(RankTrackerProjectService projectService,
	                                          TaskManagerSnapshot<TypedTask> snapshot) {
		boolean rankingKeywordsTaskNonActive = snapshot.getMergedStream()
				.map(TypedTask::getTaskInfo)
				.noneMatch(RankTrackerOnBoardingManagerImpl::isRankingKeywordsTask);
		if (rankingKeywordsTaskNonActive) {
			String tld = UnicodeURLUtil.getTld(projectService.getProjectUrl());
			String countryIdFromTld = TldUtil.getCountryFromTld(tld).getCountryID();
			String googleIndexCountry = RankingKeywordsSuggesterSettings.COUNTRY_IDS.contains(countryIdFromTld) ?
					countryIdFromTld : "us";

			RankingKeywordsSuggesterSettingsService settingsService =
					projectService.getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService();
			settingsService.updateTargetUrl(projectService.getProjectUrl());
			settingsService.updateCountryId(googleIndexCountry);
			settingsService.updateDeviceType(DeviceType.DESKTOP);
			settingsService.updateScopeType(ScopeType.SUBDOMAIN);
			settingsService.updateFeatureType(FeatureType.ORGANIC);
			settingsService.updateRankType(RankType.TOP_100);

			// The cast expects the RANKED_KEYWORDS_PRE_RUN controller to be a
			// RankingKeywordsModuleCardController. showMain returns the panel whose suggester is
			// then started.
			Optional<? extends PresentationController> presentationController =
					activateAndGetStepController(RankTrackerOnBoardingStep.RANKED_KEYWORDS_PRE_RUN);
			if (presentationController.isPresent()) {
				RankingKeywordsModuleCardController cardController =
						(RankingKeywordsModuleCardController) presentationController.get();
				RankingKeywordsMainPanelController mainController = cardController.showMain();
				RankingKeywordsMainSuggesterPanelController suggesterController = mainController.getSuggesterController();
				suggesterController.runImmediately();
			}
		}
	}

	/**
	 * Moves up to 50 found ranked keywords into the project's ungrouped group, then checks ranks
	 * in the keyword map. For example, 120 found keywords with 30 already in the project leave 90
	 * candidates, of which the 50 highest by search volume move; with 20 candidates, all 20 move.
	 * Emptiness is tested on the full list before filtering. A list whose keywords are all already
	 * in the project therefore still goes on to the rank check.
	 */
	private void moveKeywordsFromRankingKeywordsToProject() {
		RankTrackerProjectService projectService = applicationController.getProjectService();
		if (projectService != null) {
			FoundSuggestedKeywordService foundSuggestedKeywordService = projectService.getFoundSuggestedKeywordService();
			List<FoundSuggestedKeyword> keywords =
					foundSuggestedKeywordService.getKeywords(KeywordResearchType.RANKED_KEYWORDS);
			if (keywords != null && !keywords.isEmpty()) {

				// Natural order of the search volume, reversed just below, so the highest-volume
				// keywords come first and survive the limit of 50.
				Comparator<FoundSuggestedKeyword> comparator = Comparator
						.comparing(keyword -> keyword.getKei().getSearchVolume());

				Comparator<FoundSuggestedKeyword> searchVolumeComparator = comparator
						.reversed();

				List<FoundSuggestedKeyword> forProject = keywords.stream()
						.filter(foundSuggestedKeyword -> !foundSuggestedKeyword.existsInProject())
						.sorted(searchVolumeComparator)
						.limit(50)
						.collect(Collectors.toList());
				forProject.forEach(keyword -> foundSuggestedKeywordService.moveToProject(keyword, KeywordGroup.UNGROUPED.getName()));
				// The step becomes KEYWORD_MAP_CHECK_RANKS_PRE_RUN before the task starts, so the
				// rank-check listener sends it to KEYWORD_MAP_CHECK_RANKS_FINISHED.
				updateStepAndShowHint(RankTrackerOnBoardingStep.KEYWORD_MAP_CHECK_RANKS_PRE_RUN);
				Optional<? extends PresentationController> presentationController = activateAndGetStepController(RankTrackerOnBoardingStep.KEYWORD_MAP_CHECK_RANKS_PRE_RUN);
				if (presentationController.isPresent()) {
					KeywordMapPanelController keywordMapPanelController = (KeywordMapPanelController) presentationController.get();
					keywordMapPanelController.showGroupList();
					keywordMapPanelController.selectRankAnalysisTab();
					// Presses the rank analysis button in code, then starts a check over every
					// tracked keyword in the project, not only the ones just moved. The check runs
					// only when the keyword map controller was returned.
					keywordMapPanelController.getRankAnalysisButton().doClick();
					runCheckRankingsTask(projectService);
				}
			} else {
				updateStepAndShowHint(RankTrackerOnBoardingStep.RANKED_KEYWORDS_EMPTY_KEYWORDS);
			}
		}
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_1_AUTO_TRACK);
	}

	/**
	 * With no suggested competitors the guide switches to the empty-competitors step. Otherwise it
	 * picks the competitor with the largest intersection value; for example, values 0.2, 0.5 and
	 * 0.35 pick the 0.5 one. get() on that Optional has a value because the list was checked to be
	 * non-empty. The click statistic is recorded on every path.
	 */
	private void runKeywordGapTask() {
		RankTrackerProjectService projectService = applicationController.getProjectService();
		if (projectService != null) {
			DomainCompetitorsSuggesterService suggesterSettingsService = projectService.getCompetitorResearchSettingsService()
					.getDomainCompetitorsSuggesterSettingsService();
			List<DomainCompetitor> competitors = suggesterSettingsService.getCompetitors();
			if (competitors.isEmpty()) {
				updateStepAndShowHint(RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_EMPTY_COMPETITORS);
			} else {
				Optional<DomainCompetitor> competitorOptional = competitors.stream()
						.max(Comparator.comparing(DomainCompetitor::getIntersection, Comparator.comparingDouble(DomainCompetitorIntersection::getIntersection)));
				updateStepAndShowHint(RankTrackerOnBoardingStep.KEYWORD_GAP_PRE_RUN);
				activateAndGetStepController(RankTrackerOnBoardingStep.KEYWORD_GAP_PRE_RUN);
				applicationController.getTaskManager()
						.consumeSnapshot(snapshot -> runKeywordGapTaskIfNeed(projectService, competitorOptional.get(), snapshot));


			}
		}
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_2_1_GAP);
	}

	/**
	 * Starts the keyword gap suggester only if no SuggestKeywordsTaskInfo of type KEYWORD_GAP is
	 * in the snapshot. The country comes from KeywordGapSuggesterSettings.COUNTRY_IDS, with that
	 * class's DEFAULT_COUNTRY as the fallback instead of "us".
	 */
	private void runKeywordGapTaskIfNeed(RankTrackerProjectService projectService, DomainCompetitor domainCompetitor,
	                                     TaskManagerSnapshot<TypedTask> snapshot) {
		boolean keywordGapTaskNonActive = snapshot.getMergedStream()
				.map(TypedTask::getTaskInfo)
				.noneMatch(RankTrackerOnBoardingManagerImpl::isKeywordGapTask);
		if (keywordGapTaskNonActive) {
			String tld = UnicodeURLUtil.getTld(projectService.getProjectUrl());
			String countryIdFromTld = TldUtil.getCountryFromTld(tld).getCountryID();
			String googleIndexCountry = KeywordGapSuggesterSettings.COUNTRY_IDS.contains(countryIdFromTld) ?
					countryIdFromTld : KeywordGapSuggesterSettings.DEFAULT_COUNTRY;

			KeywordGapSuggesterSettingsService suggesterSettingsService =
					projectService.getKeywordResearchSettingsService().getKeywordGapSuggesterSettingsService();
			suggesterSettingsService.updateTargetUrl(projectService.getProjectUrl());
			// Only the single chosen competitor URL is compared, with organic top-100 results and
			// the COMMON_KEYWORDS_ALL intersection type.
			suggesterSettingsService.updateCompetitorUrls(Collections.singletonList(domainCompetitor.getUrl()));
			suggesterSettingsService.updateCountry(googleIndexCountry);
			suggesterSettingsService.updateDeviceType(DeviceType.DESKTOP);
			suggesterSettingsService.updateScopeType(ScopeType.SUBDOMAIN);
			suggesterSettingsService.updateFeatureType(FeatureType.ORGANIC);
			suggesterSettingsService.updateRankType(RankType.TOP_100);
			suggesterSettingsService.updateIntersectionType(IntersectionType.COMMON_KEYWORDS_ALL);

			// The cast expects the KEYWORD_GAP_PRE_RUN controller to be a
			// KeywordGapModuleCardController. Its main panel's suggester is started at once.
			Optional<? extends PresentationController> presentationController =
					activateAndGetStepController(RankTrackerOnBoardingStep.KEYWORD_GAP_PRE_RUN);
			if (presentationController.isPresent()) {
				KeywordGapModuleCardController keywordGapModuleCardController = (KeywordGapModuleCardController) presentationController.get();
				KeywordGapMainPanelController mainPanelController = keywordGapModuleCardController.showMain();
				KeywordGapMainSuggesterPanelController suggesterController = mainPanelController.getSuggesterController();
				suggesterController.runImmediately();
			}
		}
	}

	/**
	 * Reads the project's full tracked-keyword list now, outside the snapshot callback, and checks
	 * all of it.
	 */
	private void runCheckRankingsTask(RankTrackerProjectService projectService) {
		List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords();
		applicationController.getTaskManager()
				.consumeSnapshot(snapshot -> runCheckRankingsTaskIfNeed(projectService, keywords, snapshot));
	}

	/**
	 * Checks only the given keywords. Used after sandbox rows are moved, so the check is limited
	 * to those rows.
	 */
	private void runCheckRankingsTask(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords) {
		applicationController.getTaskManager()
				.consumeSnapshot(snapshot -> runCheckRankingsTaskIfNeed(projectService, keywords, snapshot));
	}

	/**
	 * Adds a rank-check task only if no CheckRankingsTaskInfo of any kind is in the snapshot. It
	 * uses a single engine: the smallest of the project's standard and custom engines under
	 * SearchEngineTypeComparator. With no engines at all, no task is added and the step stays at
	 * its PRE_RUN value.
	 */
	private void runCheckRankingsTaskIfNeed(RankTrackerProjectService projectService, List<ITrackedKeyword> keywords,
	                                        TaskManagerSnapshot<TypedTask> snapshot) {
		boolean checkRankingsTaskNonActive = snapshot.getMergedStream()
				.map(TypedTask::getTaskInfo)
				.noneMatch(RankTrackerOnBoardingManagerImpl::isCheckRankingsTask);
		if (checkRankingsTaskNonActive) {
			Optional<SearchEngineType> searchEngineType = Stream.concat(
					projectService.getSearchEngines().stream(),
					projectService.getCustomSearchEngines().stream())
					.min(new SearchEngineTypeComparator());

			searchEngineType.ifPresent(engineType -> applicationController.getTaskService()
					.addCheckRankingsTask(projectService,
							keywords,
							Collections.singletonList(engineType),
							true,
							null,
							false));
		}
	}

	/**
	 * Opens the rank tracking view and starts the add-keywords action on the active keyword panel,
	 * if there is one. The step is not changed here; trackedKeywordsManuallyAdded advances it once
	 * keywords are actually added.
	 */
	private void addKeywordsManually() {
		Optional<? extends PresentationController> presentationController =
				activateAndGetStepController(RankTrackerOnBoardingStep.RANK_TRACKING_ADD_KEYWORDS);
		if (presentationController.isPresent()) {
			RankTrackingSplitPaneController splitPaneController = (RankTrackingSplitPaneController) presentationController.get();
			KeywordsPanelController activeController = 
					splitPaneController.getLeftTopController().getActiveController();
			if (activeController != null) {
				activeController.addKeywords();
			}
		}
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_KEYWORDS_MANUAL);
	}

	/**
	 * An empty tracked-keyword list leads to the empty-keywords step. Otherwise the step becomes
	 * RANK_TRACKING_CHECK_RANKS_PRE_RUN before the check over all tracked keywords is queued. No
	 * view is activated on this path.
	 */
	private void checkRankings() {
		RankTrackerProjectService projectService = applicationController.getProjectService();
		if (projectService != null) {
			List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords();
			if (keywords.isEmpty()) {
				updateStepAndShowHint(RankTrackerOnBoardingStep.RANK_TRACKING_EMPTY_KEYWORDS);
			} else {
				updateStepAndShowHint(RankTrackerOnBoardingStep.RANK_TRACKING_CHECK_RANKS_PRE_RUN);
				runCheckRankingsTask(projectService);
			}
		}
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_2_MANUAL_TRACK);
	}

	/**
	 * Opens the sandbox only when the keyword gap results are non-null and non-empty; otherwise it
	 * shows the empty competitor-keywords step. The statistic is recorded even when no project is
	 * open.
	 */
	private void moveToKeywordSandbox() {
		RankTrackerProjectService projectService = applicationController.getProjectService();
		if (projectService != null) {
			List<FoundSuggestedKeyword> keywords = projectService.getFoundSuggestedKeywordService().getKeywords(KeywordResearchType.KEYWORD_GAP);
			if (keywords != null && !keywords.isEmpty()) {
				updateStepAndShowHint(RankTrackerOnBoardingStep.KEYWORD_SANDBOX_SELECT_KEYWORDS);
				activateAndGetStepController(RankTrackerOnBoardingStep.KEYWORD_SANDBOX_SELECT_KEYWORDS);
			} else {
				updateStepAndShowHint(RankTrackerOnBoardingStep.KEYWORD_GAP_EMPTY_KEYWORDS);
			}
		}
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_2_2_SANDBOX);
	}

	/**
	 * Target of every empty-result hint. Unlike addKeywordsStep, it also opens the rank tracking
	 * view.
	 */
	private void moveToAddKeywords() {
		updateStepAndShowHint(RankTrackerOnBoardingStep.RANK_TRACKING_ADD_KEYWORDS);
		activateAndGetStepController(RankTrackerOnBoardingStep.RANK_TRACKING_ADD_KEYWORDS);
	}

	/**
	 * Needs the sandbox view and an open project. A sandbox with no keywords leads to the
	 * empty-sandbox step. With no selected rows, only the statistic is recorded. Otherwise the
	 * selected rows are moved to the project through a dialog operation, and each selected query
	 * is looked up among the tracked keywords. Only the keywords found there are checked, and if
	 * none are found the step does not change.
	 */
	private void checkSelectedKeywordsAndRunCheckRanksTask() {
		Optional<? extends PresentationController> currentController =
				activateAndGetStepController(RankTrackerOnBoardingStep.KEYWORD_SANDBOX_SELECT_KEYWORDS);
		if (currentController.isPresent()) {
			RankTrackerProjectService projectService = applicationController.getProjectService();
			if (projectService != null) {
				if (projectService.getKeywordListService().getKeywordsCount() > 0) {
					KeywordListModulePanelController keywordListModulePanelController =
							(KeywordListModulePanelController) currentController.get();
					KeywordListMainPanelController centerController =
							keywordListModulePanelController.getCenterController();
					AbstractCustomizableTable<HistoricalKeyword> customizableTable = centerController.getCustomizableTable();
					List<HistoricalKeyword> selectedKeywords = customizableTable.getSelectedRowsValue();
					if (!selectedKeywords.isEmpty()) {
						KeywordHistoryService keywordListService = projectService.getKeywordListService();
						KeywordListSlavePanelController slaveController = centerController.getMasterSlaveController().getSlaveController();
						MoveKeywordsToProjectOperation operation = new MoveKeywordsToProjectOperation(selectedKeywords, keywordListService);
						SingleOperationDialogController dialogController = slaveController.createDialog(SingleOperationDialogController.class);
						// The lookup right after show relies on the moved keywords being findable
						// by query at this point. Queries with no matching tracked keyword return
						// null and are dropped by the nonNull filter.
						dialogController.show(operation);
						TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
						List<ITrackedKeyword> checking = selectedKeywords.stream()
								.map(HistoricalKeyword::getQuery)
								.map(trackedKeywordsService::getKeywordByQuery)
								.filter(Objects::nonNull)
								.collect(Collectors.toList());
						// The step is set to RANK_TRACKING_CHECK_RANKS_PRE_RUN before queuing, so
						// the rank-check listener moves it to RANK_TRACKING_CHECK_RANKS_FINISHED.
						if (!checking.isEmpty()) {
							updateStepAndShowHint(RankTrackerOnBoardingStep.RANK_TRACKING_CHECK_RANKS_PRE_RUN);
							activateAndGetStepController(RankTrackerOnBoardingStep.RANK_TRACKING_CHECK_RANKS_PRE_RUN);
							runCheckRankingsTask(projectService, checking);
						}
					}
				} else {
					updateStepAndShowHint(RankTrackerOnBoardingStep.KEYWORD_SANDBOX_EMPTY_KEYWORDS);
					activateAndGetStepController(RankTrackerOnBoardingStep.KEYWORD_SANDBOX_EMPTY_KEYWORDS);
				}
			}
		}
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_2_3_TRACK);
	}

	/**
	 * The two view-report entry points share viewReport and differ only in the statistics button,
	 * which is recorded after the step change.
	 */
	private void viewReportFromRankTracking() {
		viewReport();
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_2_4_VIEW_REPORT);
	}

	private void viewReportFromKeywordMap() {
		viewReport();
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_3_VIEW_REPORT);
	}

	/**
	 * Moves to the final step and opens the report view, whose hint offers sharing or saving.
	 */
	private void viewReport() {
		updateStepAndShowHint(RankTrackerOnBoardingStep.SHARE_OR_SAVE_REPORT);
		activateAndGetStepController(RankTrackerOnBoardingStep.SHARE_OR_SAVE_REPORT);
	}

	/**
	 * Here the statistic is recorded before saving, so it is logged even if the save fails.
	 */
	private void saveProjectFromRankTracking() {
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_2_4_SAVE_PROJECT);
		saveProject();
	}

	private void saveProjectFromKeywordMap() {
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_1_3_SAVE_PROJECT);
		saveProject();
	}

	/**
	 * The guide is finished first, then the current project is saved through the projects tab.
	 */
	private void saveProject() {
		finishOnBoarding();
		applicationController.getProjectsTab().saveCurrentProject();
	}

	/**
	 * Ends the guide, opens the report view and presses its share button in code.
	 * REPORT_BUTTON_LOCK_KEY is set to TRUE only for the duration of doClick, which runs the
	 * button's listeners on this thread. The finally block clears the property even if a listener
	 * throws. If no report view is returned, only the statistic and the finish happen.
	 */
	private void shareReport() {
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_3_2_SHARE_REPORT);
		finishOnBoarding();
		Optional<JButton> shareReportButtonOptional = activateReportControllerView()
				.map(CommonWidgetReportPanelView::getShareReportButtonLockHolder);
		if (shareReportButtonOptional.isPresent()) {
			JButton shareReportButton = shareReportButtonOptional.get();
			try {
				shareReportButton.putClientProperty(REPORT_BUTTON_LOCK_KEY, Boolean.TRUE);
				shareReportButton.doClick();
			} finally {
				shareReportButton.putClientProperty(REPORT_BUTTON_LOCK_KEY, null);
			}
		}
	}

	/**
	 * Same sequence as shareReport, but it presses the quick-save button, under the same temporary
	 * client property.
	 */
	private void saveReport() {
		statisticManager.addButtonClickedEvent(StatButtonType.ONB_STEP_3_1_SAVE_REPORT);
		finishOnBoarding();
		Optional<JButton> saveReportButtonOptional = activateReportControllerView()
				.map(CommonWidgetReportPanelView::getQuickSaveReportButtonLockHolder);
		if (saveReportButtonOptional.isPresent()) {
			JButton saveReportButton = saveReportButtonOptional.get();
			try {
				saveReportButton.putClientProperty(REPORT_BUTTON_LOCK_KEY, Boolean.TRUE);
				saveReportButton.doClick();
			} finally {
				saveReportButton.putClientProperty(REPORT_BUTTON_LOCK_KEY, null);
			}
		}
	}

	/**
	 * Opens the report step's card controller and turns off edit mode if it is on. It then casts
	 * the card's active controller to the preview panel controller and returns that panel's view.
	 * The result is empty when the step yields no controller. The second cast expects the active
	 * controller to be the preview panel once edit mode is off.
	 */
	private Optional<CommonWidgetReportPanelView> activateReportControllerView() {
		return activateAndGetStepController(RankTrackerOnBoardingStep.SHARE_OR_SAVE_REPORT)
				.map(controller -> (RankTrackerWidgetReportCardController) controller)
				.map(controller -> {
					if (controller.isEditMode()) {
						controller.setEditMode(false);
					}
					return controller;
				})
				.map(controller -> (RankTrackerPreviewWidgetReportPanelController) controller.getActiveController())
				.map(CommonPreviewWidgetReportPanelController::getPanelView);
	}

	/**
	 * These predicates let the *IfNeed methods spot a running task of the same kind in a snapshot.
	 * Ranked keywords and keyword gap share SuggestKeywordsTaskInfo and are told apart by research
	 * type. Any CheckRankingsTaskInfo counts as a rank check.
	 */
	private static boolean isDomainCompetitorsTask(ITaskInfo taskInfo) {
		return taskInfo instanceof SuggestCompetitorsTaskInfo
				&& ((SuggestCompetitorsTaskInfo) taskInfo).getCompetitorResearchType() == CompetitorResearchType.DOMAIN_COMPETITORS;
	}

	private static boolean isRankingKeywordsTask(ITaskInfo taskInfo) {
		return taskInfo instanceof SuggestKeywordsTaskInfo
				&& ((SuggestKeywordsTaskInfo) taskInfo).getKeywordResearchType() == KeywordResearchType.RANKED_KEYWORDS;
	}

	private static boolean isCheckRankingsTask(ITaskInfo taskInfo) {
		return taskInfo instanceof CheckRankingsTaskInfo;
	}

	private static boolean isKeywordGapTask(ITaskInfo taskInfo) {
		return taskInfo instanceof SuggestKeywordsTaskInfo
				&& ((SuggestKeywordsTaskInfo) taskInfo).getKeywordResearchType() == KeywordResearchType.KEYWORD_GAP;
	}

	/**
	 * Inner, not static, so it can reach applicationController, infoService and the step methods
	 * of the manager. It acts once: on the first removal batch that contains its task id, it runs
	 * onComplete and then unregisters itself.
	 */
	private abstract class AbstractTaskRemovedListener implements TaskRemovedListener<TypedTask> {

		/**
		 * Id of the single task this listener waits for; set once at construction.
		 */
		private final TaskId taskId;


		private AbstractTaskRemovedListener(@NotNull TaskId taskId) {
			this.taskId = taskId;
		}

		@Override
		public final void taskRemoved(List<TypedTask> tasks) {
			// Batches without this id are ignored, so the listener stays registered until its own
			// task is removed.
			boolean matches = tasks.stream()
					.anyMatch(typedTask -> typedTask.id().equals(taskId));
			if (matches) {
				try {
					onComplete();
				} finally {
					// Unregistering sits in finally, so an exception from onComplete does not
					// leave a stale listener that would fire again.
					applicationController.getTaskManager()
							.removeTaskRemovedListener(this);
				}
			}
		}

		/**
		 * Called from whatever thread the task manager reports removals on. The subclasses move
		 * their work to the event dispatch thread.
		 */
		protected abstract void onComplete();
	}

	private class DomainCompetitorsTaskFinishedListener extends AbstractTaskRemovedListener {
		private DomainCompetitorsTaskFinishedListener(@NotNull TaskId taskId) {
			super(taskId);
		}

		/**
		 * Advances only if the step is still DOMAIN_COMPETITORS_PRE_RUN. If the user restarted or
		 * left the guide while the task ran, the finish is ignored.
		 */
		@Override
		protected void onComplete() {
			ThreadSafeUtil.runInDispatchThread(() -> {
				if (isAvailable()) {
					RankTrackerOnBoardingStep step = infoService.getStep();
					if (step == RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_PRE_RUN) {
						updateStepAndShowHint(RankTrackerOnBoardingStep.DOMAIN_COMPETITORS_FINISHED);
					}
				}
			});
		}
	}

	private class RankingKeywordsTaskFinishedListener extends AbstractTaskRemovedListener {
		private RankingKeywordsTaskFinishedListener(@NotNull TaskId taskId) {
			super(taskId);
		}

		/**
		 * Moves RANKED_KEYWORDS_PRE_RUN to RANKED_KEYWORDS_FINISHED on the EDT. Any other current
		 * step leaves the guide untouched.
		 */
		@Override
		protected void onComplete() {
			ThreadSafeUtil.runInDispatchThread(() -> {
				if (isAvailable()) {
					RankTrackerOnBoardingStep step = infoService.getStep();
					if (step == RankTrackerOnBoardingStep.RANKED_KEYWORDS_PRE_RUN) {
						updateStepAndShowHint(RankTrackerOnBoardingStep.RANKED_KEYWORDS_FINISHED);
					}
				}
			});
		}
	}

	private class KeywordGapTaskFinishedListener extends AbstractTaskRemovedListener {
		private KeywordGapTaskFinishedListener(@NotNull TaskId taskId) {
			super(taskId);
		}

		/**
		 * Moves KEYWORD_GAP_PRE_RUN to KEYWORD_GAP_FINISHED on the EDT. Whether results exist is
		 * checked later, in moveToKeywordSandbox.
		 */
		@Override
		protected void onComplete() {
			ThreadSafeUtil.runInDispatchThread(() -> {
				if (isAvailable()) {
					RankTrackerOnBoardingStep step = infoService.getStep();
					if (step == RankTrackerOnBoardingStep.KEYWORD_GAP_PRE_RUN) {
						updateStepAndShowHint(RankTrackerOnBoardingStep.KEYWORD_GAP_FINISHED);
					}
				}
			});
		}
	}

	private class CheckRankingsTaskFinishedListener extends AbstractTaskRemovedListener {
		private CheckRankingsTaskFinishedListener(@NotNull TaskId taskId) {
			super(taskId);
		}

		/**
		 * The current step decides which path the check belonged to: the rank tracking PRE_RUN
		 * goes to its finished step, and the keyword map PRE_RUN goes to its own. Any other step
		 * ignores the finish.
		 */
		@Override
		protected void onComplete() {
			ThreadSafeUtil.runInDispatchThread(() -> {
				if (isAvailable()) {
					RankTrackerOnBoardingStep step = infoService.getStep();
					switch (step) {
						case RANK_TRACKING_CHECK_RANKS_PRE_RUN:
							updateStepAndShowHint(RankTrackerOnBoardingStep.RANK_TRACKING_CHECK_RANKS_FINISHED);
							break;
						case KEYWORD_MAP_CHECK_RANKS_PRE_RUN:
							updateStepAndShowHint(RankTrackerOnBoardingStep.KEYWORD_MAP_CHECK_RANKS_FINISHED);
							break;
						default:
							break;
					}
				}
			});
		}
	}
}
