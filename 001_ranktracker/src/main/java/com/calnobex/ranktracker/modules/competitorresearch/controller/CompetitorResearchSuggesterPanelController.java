/*
 * Manages the search panel that starts and stops competitor-suggestion tasks. A single toggle
 * button serves as both the control and the running indicator. Preview instances only start a task
 * and then switch the card to the main panel. Non-preview instances also follow task-manager
 * state, clear the workspace filter before a search, and can stop the task. Subclasses supply the
 * view, the validation, the data collection and the task start. Shared state such as the domain,
 * keywords, task id and locks comes from providers.
 */
package com.calnobex.ranktracker.modules.competitorresearch.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.blockermanager.TaskIdProvider;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.TaskLocksProvider;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.modules.taskmanager.TaskManager;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchDataProvider;
import com.calnobex.ranktracker.modules.competitorresearch.util.NotCountedTaskStateListener;
import com.calnobex.ranktracker.modules.competitorresearch.util.TaskProgressUpdater;
import com.calnobex.ranktracker.modules.competitorresearch.util.TaskStateBinder;
import com.calnobex.ranktracker.modules.competitorresearch.util.TaskStateListener;
import com.calnobex.ranktracker.modules.competitorresearch.view.CompetitorResearchSuggesterPanelView;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public abstract class CompetitorResearchSuggesterPanelController<V extends CompetitorResearchSuggesterPanelView> extends PanelController implements TaskProgressUpdater {

    /**
     * Holds the task-state binding made in refreshData; released passes it to Binder.unbind.
     */
    private final BinderHolder taskStateBinderHolder = new BinderHolder.SimpleBinderHolder();

    private final boolean isPreview;
    private TaskManager<TypedTask> taskManager;
    private TaskStateListener taskStateListener;

    protected V panelView;

    public CompetitorResearchSuggesterPanelController(boolean isPreview) {
        this.isPreview = isPreview;
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = createContainerView();
        // Every click on the search button goes through manageTask.
        panelView.getSearchButton().addActionListener(e -> manageTask());
        modifyPanelView();
        return panelView;
    }

    @Override
    protected void released() {
        // Unbinding comes first, so task-state callbacks stop before the button is reset to idle.
        Binder.unbind(taskStateBinderHolder);
        panelView.getSearchButton().setSelected(false);
        panelView.getSearchButton().setEnabled(true);
    }

    @Override
    protected void initController() throws Exception {
        RankTrackerApplicationController applicationController = _getApplicationController();
        taskManager = applicationController.getTaskManager();
        // The suppliers are read at callback time, not now, because the task id can be set on the
        // card only after this runs.
        taskStateListener = new NotCountedTaskStateListener(() -> this, () -> getTaskIdProvider().getTaskId());
    }

    protected abstract V createContainerView();

    protected void modifyPanelView(){

    }

    @Override
    protected void refreshData() throws Exception {
        if (!isPreview) {
            // Only non-preview panels track the task manager. Their binding is stored through
            // taskStateBinderHolder.
            new TaskStateBinder(taskManager, taskStateListener, taskStateBinderHolder);
        }
        Set<TaskLock> taskLocks = getNotNullProvider(TaskLocksProvider.class).getTaskLocks();
        TaskLockManager taskLockManager = getTaskLockManager();
        // When a matching lock is already held, for example by a search started earlier, the
        // button is shown as running at once.
        if (taskLockManager.haveAnyLock(taskLocks)) {
            taskRunning();
        }
    }

    /**
     * The button's selected flag is the state: unselected means idle, and a call starts a search;
     * selected means running, and a call stops it. Validation runs first, so bad input throws
     * before any data is collected or any task starts. The button changes only after
     * startSearchTask returns. On a ValidationException, focus moves to the failing field and the
     * button stays unselected.
     */
    public final void manageTask() {
        LocalizedButton searchButton = panelView.getSearchButton();
        if (!searchButton.isSelected()) {
            try {
                validateSettings();
                collectAllData();
                collect();
                clearFilter();
                startSearchTask();
                searchButton.setSelected(true);
                searchButton.setEnabled(false);
                showNextController();
            } catch (ValidationException ex) {
                requestFocus(ex);
            }
        } else {
            stopSearchTask();
            searchButton.setSelected(false);
            searchButton.setEnabled(true);
        }
    }

    public void runImmediately() {
        // Does nothing while a search is running, so it never stops a task.
        if (!panelView.getSearchButton().isSelected()) manageTask();
    }

    protected abstract void validateSettings() throws ValidationException;

    protected abstract void collect();

    protected abstract void startSearchTask();

    private void stopSearchTask() {
        if (!isPreview) {
            // Removes every task stored under the card's task id, since the predicate accepts all
            // of them. Preview instances never remove tasks.
            taskManager.removeTask(getNotNullProvider(TaskIdProvider.class).getTaskId(), typedTask -> true);
        }
    }

    private void showNextController() {
        if (isPreview) {
            getNotNullProvider(CompetitorResearchModuleCardController.class).showNext();
        }
    }

    private void clearFilter() {
        if (!isPreview) {
            getNotNullProvider(CompetitorResearchMainPanelController.class).clearFilter();
        }
    }

    @Override
    public final void taskRunning() {
        LocalizedButton searchButton = panelView.getSearchButton();
        searchButton.setSelected(true);
        searchButton.setEnabled(false);
    }

    @Override
    public final void taskFinished() {
        LocalizedButton searchButton = panelView.getSearchButton();
        searchButton.setSelected(false);
        searchButton.setEnabled(true);
    }

    /**
     * The pattern allows the protocol to be left out.
     */
    protected final boolean isValidUrl(String text) {
        return RegPatternUtil.isValidRegEx(RegPatternUtil.URL_REGEX_OPTIONAL_PROTOCOL, text);
    }

    @Nullable
    protected UnicodeURL buildUrl(String text) {
        try {
            return UnicodeURLUtil.getURLHttp(text);
        } catch (MalformedURLException ignore) {
            return null;
        }
    }

    protected String buildUrlStrWithoutProtocol(UnicodeURL url) {
        // The protocol and slash are removed before www, so removeWWW works on the remaining text.
        return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url.toUnicodeString()));
    }

    protected String buildUrlStrWithoutProtocol(String url) {
        return StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url));
    }

    protected String buildUrlStrByScopeType(UnicodeURL url, ScopeType scopeType) {
        // Only URL and PREFIX scopes keep the full URL text. Every other scope, including null,
        // gets the stripped form.
        if (scopeType == ScopeType.URL || scopeType == ScopeType.PREFIX) {
            return url.toUnicodeString();
        }
        return buildUrlStrWithoutProtocol(url);
    }

    /**
     * Other scopes strip the text without parsing it. For URL and PREFIX the text is parsed first;
     * if parsing fails, the input is returned unchanged.
     */
    protected String buildUrlStrByScopeType(String url, ScopeType scopeType) {
        if (scopeType != ScopeType.URL && scopeType != ScopeType.PREFIX) {
            return buildUrlStrWithoutProtocol(url);
        }
        UnicodeURL u = null;
        try {
            u = UnicodeURLUtil.getURLHttp(url);
        } catch (MalformedURLException ignore) {
        }
        if (u != null) {
            return buildUrlStrByScopeType(u, scopeType);
        }
        return url;
    }


    private TaskLockManager getTaskLockManager() {
        // The cast assumes the application controller is an ApplicationControllerImpl; any other
        // type throws ClassCastException.
        ApplicationControllerImpl _applicationController = (ApplicationControllerImpl) getApplicationController();
        return _applicationController.getLockerManager();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        return getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
    }

    protected CompetitorResearchDataProvider getCompetitorResearchDataProvider() {
        return getNotNullProvider(CompetitorResearchDataProvider.class);
    }

    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }

    private RankTrackerApplicationController _getApplicationController() {
        return (RankTrackerApplicationController) getApplicationController();
    }

    protected RankTrackerTaskService getTaskService() {
        return _getApplicationController().getTaskService();
    }

    protected TaskIdProvider getTaskIdProvider() {
        return getNotNullProvider(TaskIdProvider.class);
    }

    protected List<String> getSuggestionKeywordsList() {
        // Tracked queries and found suggestions are merged into one set, so a keyword in both
        // appears once. The set gives no guarantee of order.
        Set<String> projectKeywords = getProjectService().getTrackedKeywordsService().getKeywords().stream()
                .map(IKeyword::getQuery)
                .collect(Collectors.toSet());

        List<String> suggestedKeywords = getProjectService().getFoundSuggestedKeywordService().getAllKeywords().stream()
                .map(FoundSuggestedKeyword::getKeyword)
                .collect(Collectors.toList());

        projectKeywords.addAll(suggestedKeywords);
        return new ArrayList<>(projectKeywords);
    }
}
