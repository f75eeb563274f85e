/*
 * Drives a panel that shows keyword difficulty for one keyword on one search engine. createView
 * builds the view and wires the check button and the landing-page triggers. refreshData reads the
 * current project service, keyword and search engine from providers, then fills the table, label
 * and chart from the stored results page. It also attaches listeners that call invalidateData when
 * difficulty events, landing or found pages, task locks, competitors, alternate URLs or the
 * project colour change. Each listener is registered through its own BinderHolder field, and
 * released() unbinds every holder so the listeners do not outlive the panel.
 */
package com.calnobex.ranktracker.modules.keyworddifficulty.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.bind.RecordListBinder;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.CompositeAwtTaskLockBinder;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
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
import com.calnobex.commons.data.lazytablelistener.FuncInvokeLaterTableModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.SearchEngineTypePanelController;
import com.calnobex.ranktracker.controllers.landingpages.AssignLandingPageDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.PageDifficultyInfoListMap;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.SearchEngineResultsPageRecord;
import com.calnobex.ranktracker.data.api.PageDifficultyData;
import com.calnobex.ranktracker.data.api.SearchEngineResultsPage;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.event.KeywordDifficultyUpdatedEvent;
import com.calnobex.ranktracker.data.util.KeywordDifficultyService;
import com.calnobex.ranktracker.modules.keyworddifficulty.view.KeywordDifficultyRankTrackingPanelView;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.details.data.RefreshBinder;
import com.calnobex.ranktracker.tasklock.SearchEngineKeywordTaskLock;
import com.calnobex.ranktracker.tasklock.SearchEngineTaskLock;
import com.calnobex.ranktracker.util.AddCompetitorCellButtonActionListener;
import com.calnobex.ranktracker.util.KeywordDifficultyRendererInfoProvider;
import com.calnobex.ranktracker.util.ProjectKeywordDifficultyRendererInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerTaskService;
import com.google.common.collect.ImmutableSet;

import java.awt.Container;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;

public class KeywordDifficultyPanelController extends PanelController {

    /**
     * Child controller created in initSearchEngineTypeController; its container is placed in the
     * view's north-west slot.
     */
    protected SearchEngineTypePanelController searchEngineTypePanelController;

    /**
     * Set by createView and then read by most other methods, so the view must exist before
     * refreshData, showLanding or the child-container callback run.
     */
    private KeywordDifficultyRankTrackingPanelView panelView;

    /**
     * Holds the KeywordDifficultyChangeBinder created in refreshData; released() unbinds it, which
     * removes the event subscription.
     */
    private BinderHolder keywordDifficultyChangeBinder = new BinderHolder.SimpleBinderHolder();
    /**
     * Holds the LandingPageBinder; unbinding it detaches the field listener from the results-page
     * record.
     */
    private BinderHolder landingBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder.SimpleBinderHolder mozSettingsBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Holds the CompositeAwtTaskLockBinder that keeps the check button's lock state in step with
     * running update tasks.
     */
    private BinderHolder.SimpleBinderHolder taskLockBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Each of these three holders keeps one binder from the end of refreshData: competitor list,
     * alternate URL list and project colour.
     */
    private BinderHolder competitorsBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder alternativeBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder projectColorBinderHolder = new BinderHolder.SimpleBinderHolder();

    @Override
    protected KeywordDifficultyRankTrackingPanelView createView() {
        // The competitor URL offered for a table row is that row's page URL, so the add-competitor
        // button adds the ranking page it sits next to.
        AddCompetitorCellButtonActionListener addCompetitorCellButtonActionListener = new AddCompetitorCellButtonActionListener(this) {
			@Override
			protected UnicodeURL getCompetitorUrl(JTable table, int editingRow, int editingColumn) {
				 @SuppressWarnings("unchecked")
				CustomizibleTableModel<PageDifficultyData> model = (CustomizibleTableModel<PageDifficultyData>) table.getModel();
				 PageDifficultyData pageDifficultyData = model.getRow(editingRow);
				 return pageDifficultyData.getPageUrl();
			}
		};
	
        KeywordDifficultyRendererInfoProvider keywordDifficultyRendererInfoProvider = new ProjectKeywordDifficultyRendererInfoProvider(getNotNullProvider(ProjectServiceProvider.class));
        // The search engine type is supplied through a lambda, so the view reads the provider's
        // current value each time rather than a copy taken at creation.
        this.panelView = new KeywordDifficultyRankTrackingPanelView(this, addCompetitorCellButtonActionListener, keywordDifficultyRendererInfoProvider, () -> {
            SearchEngineTypeInfoProvider searchEngineTypeInfoProvider = getNotNullProvider(SearchEngineTypeInfoProvider.class);
            return searchEngineTypeInfoProvider.getSearchEngineType();
        });
        // The button runs checkDifficulty inside an ErrorProofActionListener wrapper rather than
        // calling it directly.
        this.panelView.getCheckKeywordDifficultyButtonHolder().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::checkDifficulty));
        // A banner click and a landing-change event both open the same landing-page dialog.
        this.panelView.addBannerClickListener(e -> showLanding());
        this.panelView.addLandingChangedListener(e -> showLanding());
        return this.panelView;
    }

    /**
     * Queues an update task for exactly one keyword on one search engine, each wrapped in a
     * singleton list. The button is not locked here; refreshData's task-lock binder locks it once
     * the task's lock is held.
     */
    private void checkDifficulty() {
        RankTrackerProjectService projectService = this.getProjectService();
        KeywordInfoProvider keywordInfoProvider = this.getNotNullProvider(KeywordInfoProvider.class);
        Keyword keyword = keywordInfoProvider.getKeyword();
        SearchEngineTypeInfoProvider searchEngineTypeInfoProvider = this.getNotNullProvider(SearchEngineTypeInfoProvider.class);
        SearchEngineType searchEngineType = searchEngineTypeInfoProvider.getSearchEngineType();
        // The cast requires the application controller to be a RankTrackerApplicationController,
        // because only that type provides getTaskService.
        RankTrackerApplicationController applicationController = (RankTrackerApplicationController)this.getApplicationController();
        RankTrackerTaskService taskService = applicationController.getTaskService();
        taskService.addUpdateKeywordDifficultyDataGroupTask(projectService, Collections.singletonList(keyword), Collections.singletonList(searchEngineType));
    }

    private RankTrackerProjectService getProjectService() {
        // The raw provider class is assigned to a typed provider, so the project service returned
        // is taken to be a RankTrackerProjectService without a check.
        ProjectServiceProvider<RankTrackerProjectService> provider = this.getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }

    private RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> provider = this.getNotNullProvider(ProjectInfoProvider.class);
        return provider.getProject();
    }

    private void showLanding() {
        // The keyword is read from the view's provider at row 0. The LandingPageRendererProvider
        // built in refreshData ignores the row and returns its single keyword.
        Keyword keyword = this.panelView.getProvider().getKeyword(0);
        SearchEngineType searchEngineType = this.getNotNullProvider(SearchEngineTypeInfoProvider.class).getSearchEngineType();
        AssignLandingPageDialogController dialog = this.createDialog(AssignLandingPageDialogController.class);
        dialog.setKeywords(Collections.singletonList(keyword));
        dialog.setSearchEngine(searchEngineType);
        // The dialog gets a null parent container, and the callback body runs only when the close
        // status is 0.
        dialog.show((Container)null, (closeStatus) -> {
            if (closeStatus == 0) {
                // The old URL and enable flag stay null when the keyword has no landing page
                // assigned.
                UnicodeURL oldValue = null;
                Boolean oldValueEnable = null;
                if (keyword.getLandingPage() != null) {
                    oldValue = keyword.getLandingPage().getUrl();
                    oldValueEnable = keyword.getLandingPage().isEnable();
                }

                SearchEngineResultsPage searchEngineResultsPage = KeywordDifficultyService.getSearchEngineResultsPage(keyword, searchEngineType);
                // If no results page is stored for this keyword and engine, the callback ends
                // here.
                if (searchEngineResultsPage == null) {
                    return;
                }
            }

        });
    }

    protected void initController() {
        this.initSearchEngineTypeController();
    }

    @SuppressWarnings("unchecked")
	protected void initSearchEngineTypeController() {
        // The callback writes into panelView, so it relies on createView having already built the
        // view.
        this.searchEngineTypePanelController = this.addChildContainerHandler(SearchEngineTypePanelController.class, (container) -> {
            this.panelView.setNorthWestContainer(container);
        });
    }

    protected void refreshData() {
        RankTrackerProjectService projectService = this.getProjectService();
        // When no project service is available, nothing is refreshed and no listeners are
        // attached.
        if (projectService != null) {
            KeywordInfoProvider keywordInfoProvider = this.getNotNullProvider(KeywordInfoProvider.class);
            Keyword keyword = keywordInfoProvider.getKeyword();
            SearchEngineType searchEngineType = this.getNotNullProvider(SearchEngineTypeInfoProvider.class).getSearchEngineType();
            // A missing keyword or engine shows empty data with the check button disabled (false),
            // because there is nothing to check. A present pair with no stored results keeps the
            // button enabled (true) so a first check can be started.
            if (keyword != null && searchEngineType != null) {
                int positionsLimit = projectService.getKeywordTrackingSettings().getPositionsLimit();
                // The renderer provider captures this keyword and service. It returns the same
                // keyword for any row and answers the www question from the project's ignore-WWW
                // setting.
                this.panelView.setLandingPageRendererProvider(new LandingPageRendererProvider() {
                    @Override
					public Keyword getKeyword(int row) {
                        return keyword;
                    }

                    @Override
					public boolean isWwwAndNonWwwTheSame() {
                        return projectService.isIgnoreWWW();
                    }
                });
                SearchEngineResultsPage searchEngineResultsPage = KeywordDifficultyService.getSearchEngineResultsPage(keyword, searchEngineType);
                if (searchEngineResultsPage != null) {
                    this.setKeywordDifficultyData(positionsLimit, searchEngineResultsPage, keyword, searchEngineType);
                } else {
                    this.panelView.showChart(false);
                    this.setEmptyKeywordDifficultyData(true);
                }

                ApplicationControllerImpl applicationController = (ApplicationControllerImpl)this.getApplicationController();
                EventPublisherSubscriber eventPublisherSubscriber = applicationController.getEventPublisherSubscriber();
                // Both binders register with their holders through the Binder constructor, so the
                // objects need no local reference; released() reaches them through the holders.
                new KeywordDifficultyChangeBinder(eventPublisherSubscriber, projectService.getProjectId());
                new LandingPageBinder(keyword, searchEngineType);
                SearchEngineKeywordTaskLock lockByKeywords = new SearchEngineKeywordTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectService.getProjectId(), searchEngineType, keyword);
                // The binder watches a keyword-specific lock and a whole-engine lock for the same
                // update task type.
                Set<TaskLock> locks = ImmutableSet.<TaskLock>builder().add(lockByKeywords).add(new SearchEngineTaskLock(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP, projectService.getProjectId(), searchEngineType)).build();
                TaskLockManager lockerManager = ((ApplicationControllerImpl)this.getApplicationController()).getLockerManager();
                // The button's initial lock state is taken before the binder is attached, so a
                // task already running when the panel opens still locks the button.
                this.lockUpdateDifficulty(lockerManager.haveLock(lockByKeywords));
                new CompositeAwtTaskLockBinder(this.taskLockBinderHolder, lockerManager, (lockSet) -> {
                    // Only the keyword-specific lock decides the button state. If the reported set
                    // holds only the engine-wide lock, contains returns false and the button stays
                    // unlocked.
                    this.lockUpdateDifficulty(lockSet.contains(lockByKeywords));
                }, locks);
            } else {
                this.setEmptyKeywordDifficultyData(false);
            }

            // Competitor and alternate-URL list changes invalidate the panel through
            // FuncInvokeLaterTableModifiedListener, whose name says the call is deferred rather
            // than made during the list modification. These bindings are made even when the
            // keyword or engine is missing.
            new RecordListBinder(this.competitorsBinderHolder, this.getProject().getCompetitorsList(), new FuncInvokeLaterTableModifiedListener(this::invalidateData));
            new RecordListBinder(this.alternativeBinderHolder, this.getProject().getAlternateUrls(), new FuncInvokeLaterTableModifiedListener(this::invalidateData));
            // Only the project-colour field triggers this refresh; other project field changes are
            // not watched here.
            new RefreshBinder(this::invalidateData, this.getProject(), this.projectColorBinderHolder, new Field[]{RankTrackerProject.PROPERTY_PROJECT_COLOR}).bind();
        }
    }

    private void lockUpdateDifficulty(boolean lock) {
        this.panelView.getCheckKeywordDifficultyButtonHolder().lock(lock);
    }

    /**
     * Fills the table, difficulty label and tooltip from one results page. The chart is shown only
     * when the page holds at least one difficulty row.
     */
    private void setKeywordDifficultyData(int limit, SearchEngineResultsPage searchEngineResultsPage, Keyword keyword, SearchEngineType searchEngineType) {
        List<? extends PageDifficultyData> list = searchEngineResultsPage.getPageDifficultyDataList();
        this.panelView.showChart(!list.isEmpty());
        Double difficulty = KeywordDifficultyService.getKeywordDifficulty(keyword ,searchEngineType);
        // A missing difficulty is shown as -1.0, the same value setEmptyKeywordDifficultyData
        // uses. For example, a results page with rows but no computed score still fills the table,
        // while the label gets -1.0.
        if (difficulty == null) {
            difficulty = -1.0;
        }

        // A raw List is passed so the wildcard-typed list fits the table's setData parameter,
        // together with the page's check date.
        this.panelView.getKeywordDifficultyTable().setData((List) list, searchEngineResultsPage.getCheckDate());
        this.panelView.getKeywordDifficultyLabel().setValue((double)difficulty, false);
        // The tooltip is the update-date string key, extended with an "_updateDate" value set to
        // the page's check date formatted by the view's UPDATE_DATE_FORMAT.
        this.panelView.getKeywordDifficultyLabel().setToolTipText(KeywordDifficultyRankTrackingPanelView.UPDATE_DATE_STRING_KEY.createExtension(new StringKeyStorage.Fixed("_updateDate", KeywordDifficultyRankTrackingPanelView.UPDATE_DATE_FORMAT.format(searchEngineResultsPage.getCheckDate()))).getString());
        // The button is enabled whenever data exists, so an existing result can be rechecked.
        this.panelView.getCheckKeywordDifficultyButtonHolder().setEnabled(true);
    }

    private void setEmptyKeywordDifficultyData(boolean enableCheckButton) {
        // Clears the table with an empty list and a null check date, resets the view's project
        // data, and shows -1.0 with no tooltip.
        this.panelView.getKeywordDifficultyTable().setData(Collections.emptyList(), null);
        this.panelView.setEmptyProjectData();
        this.panelView.getKeywordDifficultyLabel().setValue(-1.0, false);
        this.panelView.getKeywordDifficultyLabel().setToolTipText((String)null);
        this.panelView.getCheckKeywordDifficultyButtonHolder().setEnabled(enableCheckButton);
    }

    @Override
    protected void released() {
        // Every holder is unbound, including those whose binders were never created because
        // refreshData returned early.
        Binder.unbind(new BinderHolder[]{this.keywordDifficultyChangeBinder});
        Binder.unbind(new BinderHolder[]{this.mozSettingsBinderHolder});
        Binder.unbind(new BinderHolder[]{this.landingBinderHolder});
        Binder.unbind(new BinderHolder[]{this.taskLockBinderHolder});
        Binder.unbind(new BinderHolder[]{this.competitorsBinderHolder});
        Binder.unbind(new BinderHolder[]{this.alternativeBinderHolder});
        Binder.unbind(new BinderHolder[]{this.projectColorBinderHolder});
        // The view may not exist if the controller is released before createView ran, so the table
        // is cleared only when it does.
        if (this.panelView != null) {
            this.panelView.getKeywordDifficultyTable().clear();
        }

    }

    /**
     * Invalidates the panel whenever a KeywordDifficultyUpdatedEvent is published. The callback is
     * wrapped in a ProjectHandler built with the project id passed in from refreshData.
     */
    private final class KeywordDifficultyChangeBinder extends Binder {
        private final EventPublisherSubscriber eventPublisherSubscriber;
        private final Handler<KeywordDifficultyUpdatedEvent> keywordDifficultyUpdatedEventHandler;

        private KeywordDifficultyChangeBinder(EventPublisherSubscriber eventPublisherSubscriber, ProjectId projectId) {
            super(KeywordDifficultyPanelController.this.keywordDifficultyChangeBinder);
            this.eventPublisherSubscriber = eventPublisherSubscriber;
            this.keywordDifficultyUpdatedEventHandler = new ProjectHandler(projectId, (event) -> {
                KeywordDifficultyPanelController.this.invalidateData();
            });
            // Subscribing in the constructor means the binder is active as soon as it is created.
            // unbind() must get this same handler instance to unsubscribe, which is why it is kept
            // in a field.
            eventPublisherSubscriber.subscribe(KeywordDifficultyUpdatedEvent.class, this.keywordDifficultyUpdatedEventHandler);
        }

        protected void unbind() {
            this.eventPublisherSubscriber.unsubscribe(KeywordDifficultyUpdatedEvent.class, this.keywordDifficultyUpdatedEventHandler);
        }
    }

    /**
     * Watches the stored results-page record for this keyword and engine, and invalidates the
     * panel when its LANDING_PAGE or FOUND_PAGE field changes.
     */
    private final class LandingPageBinder extends Binder {
        private Keyword keyword;
        private SearchEngineType searchEngineType;
        private FieldModifiedListener tableModifiedListener = new FieldModifiedListener(new Field[]{SearchEngineResultsPageRecord.LANDING_PAGE, SearchEngineResultsPageRecord.FOUND_PAGE}) {
            @Override
			protected void fieldModified(RecordModifiedEvent<?, ?> event) {
                KeywordDifficultyPanelController.this.invalidateData();
            }
        };

        private LandingPageBinder( Keyword keyword, SearchEngineType searchEngineType) {
            super(KeywordDifficultyPanelController.this.landingBinderHolder);
            this.keyword = keyword;
            this.searchEngineType = searchEngineType;
            PageDifficultyInfoListMap keywordDifficultyMap = this.keyword.getKeywordDifficultyMap();
            // Without a difficulty map or a record for this engine, no listener is attached, and
            // later changes to that record do not refresh the panel through this binder.
            if (keywordDifficultyMap != null) {
                SearchEngineResultsPageRecord searchEngineResultsPageRecord = keywordDifficultyMap.get(searchEngineType);
                if (searchEngineResultsPageRecord != null) {
                    searchEngineResultsPageRecord.addRecordModifiedListener(this.tableModifiedListener);
                }
            }

        }

        protected void unbind() {
            // The record is looked up again rather than kept from the constructor, so the listener
            // is removed from whichever record the map holds for this engine at unbind time.
            PageDifficultyInfoListMap keywordDifficultyMap = this.keyword.getKeywordDifficultyMap();
            if (keywordDifficultyMap != null) {
                SearchEngineResultsPageRecord searchEngineResultsPageRecord = keywordDifficultyMap.get(this.searchEngineType);
                if (searchEngineResultsPageRecord != null) {
                    searchEngineResultsPageRecord.removeRecordModifiedListener(this.tableModifiedListener);
                }
            }

        }
    }
}
