/*
 * Drives a keyword research search panel. It creates the view, nests the preview or main suggester
 * card inside it, and runs the search button as a start/stop toggle. manageTask starts a search in
 * a fixed order: validate, collect toolbar and panel data, clear the main filter, start the task,
 * select the button and, in preview mode, switch to the main card. The default validate, collect
 * and start steps delegate to the nested card's suggester controller, and subclasses may override
 * them. Task locks and the TaskProgressUpdater callbacks keep the button selected and disabled
 * while a task runs.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.TaskLocksProvider;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.ChooseSuggesterDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterUtils;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchToolbarProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordSuggesterDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggesterTypeProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.TaskProgressUpdater;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchSuggesterPanelView;

import java.util.List;
import java.util.Set;

public abstract class KeywordResearchSuggesterPanelController<V extends KeywordResearchSuggesterPanelView> extends PanelController implements TaskProgressUpdater {

    /**
     * Chosen once in the constructor from isPreview; initController creates the card as a child.
     */
    private Class<? extends KeywordResearchSuggesterCardController> suggesterCardControllerClass;
    private KeywordResearchSuggesterCardController suggesterCardController;

    protected V panelView;

    /**
     * True for the preview panel. In that mode the main filter is not cleared and the panel moves
     * to the main card after a start.
     */
    private boolean isPreview;

    public KeywordResearchSuggesterPanelController(boolean isPreview) {
        this.isPreview = isPreview;
        this.suggesterCardControllerClass = isPreview ? KeywordResearchPreviewSuggesterCardController.class : KeywordResearchMainSuggesterCardController.class;
    }

    @Override
    protected LocalizedPanel createView() {
        this.panelView = createContainerView();
        modifyPanelView();
        this.panelView.getSearchButton().addActionListener(event -> {
            manageTask();
        });

        return this.panelView;
    }

    protected abstract V createContainerView();

    protected void initController() throws Exception {
        // Must run after createView, since the callback adds the child container into panelView.
        this.suggesterCardController = addChildContainerHandler(suggesterCardControllerClass, container -> this.panelView.addSuggesterContainerView(container));
    }

    protected void refreshData() throws Exception {
        Set<TaskLock> locks = getNotNullProvider(TaskLocksProvider.class).getTaskLocks();
        TaskLockManager taskLockManager = getTaskLockManager();
        // If the lock manager holds any lock from the provider's set, a task of this kind is
        // running, so the button is shown selected and disabled.
        if (taskLockManager.haveAnyLock(locks)) {
            taskIsRunning();
        }
    }

    public KeywordResearchSuggesterCardController getSuggesterCardController() {
        return suggesterCardController;
    }

    protected void modifyPanelView() {
    }

    public final void manageTask() {
        LocalizedButton searchButton = panelView.getSearchButton();
        // Unselected means idle, so a press starts a search; selected means running, so a press
        // stops it.
        if (!searchButton.isSelected()) {
            try {
                // Validation comes first, so nothing is collected or started on bad input. On
                // failure the button stays unselected and focus is requested for the exception.
                validateSettings();
                getNotNullProvider(KeywordResearchToolbarProvider.class).collectToolbarData();
                collectAllData();
                collect();
                // Collection happens before the task starts, because startSearchTask reads the
                // keywords that collect just stored in the provider.
                clearFilter();
                startSearchTask();
                // Selected only after a successful start. Any exception other than a validation
                // one propagates and leaves the button unselected.
                searchButton.setSelected(true);
                this.showNextController();
            } catch (ValidationException ex) {
                requestFocus(ex);
            }
        } else {
            // Stopping always goes through the main panel controller, in preview mode too.
            stopSearchTask();
            searchButton.setSelected(false);
        }
    }

    public void runImmediately() {
        // Only starts; unlike a button press, it never stops a running task.
        if (!panelView.getSearchButton().isSelected()) manageTask();
    }

    protected void validateSettings() throws ValidationException {
        this.suggesterCardController.getSuggesterController().validateSettings();
    }

    protected void collect() {
        this.suggesterCardController.getSuggesterController().collect();
    }

    protected void startSearchTask() {
        SuggesterTypeProvider suggesterTypeProvider = getNotNullProvider(SuggesterTypeProvider.class);
        // Records the type being searched before starting, so later dialog choices change only the
        // current type, not the stored one.
        suggesterTypeProvider.setStoredSuggesterType(suggesterTypeProvider.getSuggesterType());
        this.suggesterCardController.getSuggesterController().startSearchTask();
    }

    private void clearFilter() {
        if (!this.isPreview) {
            getNotNullProvider(KeywordResearchMainPanelController.class).clearFilter();
        }
    }

    private void showNextController() {
        if (this.isPreview) {
            getNotNullProvider(KeywordResearchModuleCardController.class).showMain();
        }
    }

    private void stopSearchTask() {
        getNotNullProvider(KeywordResearchMainPanelController.class).stopSearchTask();
    }

    @Override
    protected void released() {
        panelView.getSearchButton().setSelected(false);
        panelView.setEnabled(true);
    }

    protected void openSuggesterDialog(DialogButton suggesterButton) {
        ChooseSuggesterDialogController dialogController = createDialog(ChooseSuggesterDialogController.class);
        List<KeywordSuggestorType> types = KeywordResearchSuggesterUtils.getKeywordSuggesterTypes(getKeywordResearchType());
        dialogController.setItems(types);
        dialogController.setSelectedItem(getKeywordSuggesterType());
        dialogController.show(suggesterButton, closeStatus -> {
            // Only close status 0 applies the choice; any other status leaves the type and the
            // button unchanged.
            if (closeStatus.intValue() == 0) {
                KeywordSuggestorType suggesterType = dialogController.getSelectedItem();

                KeywordSuggesterDescriptor descriptor = KeywordSuggesterDescriptor.get(suggesterType);

                suggesterButton.setKey(descriptor.getName());
                suggesterButton.setIcon(descriptor.getIcon());

                SuggesterTypeProvider suggesterTypeProvider = getNotNullProvider(SuggesterTypeProvider.class);
                suggesterTypeProvider.setKeywordSuggesterType(suggesterType);

                // After the type switch, toolbar and suggester card data are marked invalid, since
                // both were built for the previous type.
                getNotNullProvider(KeywordResearchToolbarProvider.class).invalidateToolbarData();
                getSuggesterCardController().invalidateData();
            }
        });
    }

    @Override
    public void taskIsRunning() {
        LocalizedButton searchButton = panelView.getSearchButton();
        searchButton.setSelected(true);
        // Disabled as well as selected, so the button cannot stop or restart anything until
        // taskFinished enables it again.
        searchButton.setEnabled(false);
    }

    @Override
    public void taskFinished() {
        LocalizedButton searchButton = panelView.getSearchButton();
        searchButton.setSelected(false);
        searchButton.setEnabled(true);
    }

    public LocalizedButton getSearchButton() {
        return panelView.getSearchButton();
    }

    protected TaskLockManager getTaskLockManager() {
        // Assumes the application controller is an ApplicationControllerImpl; any other type fails
        // the cast.
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        return applicationController.getLockerManager();
    }

    protected KeywordCollectorType getKeywordCollectorType() {
        RankTrackerProjectService projectService = getProjectService();
        KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
        return keywordCollectorService.getKeywordCollectorType();
    }

    protected KeywordSuggestorType getKeywordSuggesterType() {
        return getNotNullProvider(SuggesterTypeProvider.class).getSuggesterType();
    }

    protected EventPublisherSubscriber getEventPublisherSubscriber() {
        EventPublisherSubscriberProvider eventPublisherSubscriberProvider = getNotNullProvider(EventPublisherSubscriberProvider.class);
        return eventPublisherSubscriberProvider.getEventPublisherSubscriber();
    }

    protected KeywordResearchType getKeywordResearchType() {
        return getNotNullProvider(KeywordResearchTypeProvider.class).getKeywordResearchType();
    }

    protected RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        return projectServiceProvider.getProjectService();
    }
}
