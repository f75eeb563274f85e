/*
 * Drives the rankings summary panel: it builds the view and wires its buttons to scheduler
 * settings, rank checking, the compare-results and competitors dialogs, and PDF export through the
 * running-task card's main controller. refreshData copies the project's compare-against value and
 * competitors visibility into the view. It then registers binders that lock the check-ranks
 * control while the project's CHECK_RANKINGS task lock is held, and that repaint the two controls
 * when the competitors table or the compare-against field changes. Each binder goes into one of
 * three holders, and released unbinds all three. The project's compare-against setting is also
 * exposed through CompareAgainstInfoProvider.
 */
package com.calnobex.ranktracker.modules.rankingsummary.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.FieldModifiedListener;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.data.lazytablelistener.SimpleInvokeLaterTableModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.CompareResultsSettingsDialogController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.controllers.competitors.CompetitorsShowingDialogController;
import com.calnobex.ranktracker.modules.rankingsummary.views.RankingSummaryPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JOptionPane;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Controller for Keywords Rankings Summary panel
 */
public class RankingSummaryPanelController extends PanelController implements CompareAgainstInfoProvider {
    /**
     * Each holder collects the binders created with it, so that released can detach their
     * listeners with one unbind call per holder.
     */
    private BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder compareAgainstBinderHolder = new BinderHolder.SimpleBinderHolder();
    private BinderHolder competitorsBinderHolder = new BinderHolder.SimpleBinderHolder();

    /**
     * Child card controller; export reads its lock state and casts its main controller to reach
     * the PDF export.
     */
    private RankingSummaryTaskIsRunningCardController ranksSummaryTaskIsRunningCardController;

    private RankingSummaryPanelView panelView;

    /**
     * Initialize child controllers of the panel
     */
    @Override
    protected void initController() throws Exception {

        // init controllers of here presented subpanels

        ranksSummaryTaskIsRunningCardController = addChildContainerHandler(RankingSummaryTaskIsRunningCardController.class, view -> panelView.addChildView(view));
    }

    /**
     * Create and return with view
     *
     * @return Keywords Rankings Summary panel view
     */
    @Override
    protected LocalizedPanel createView() {
        panelView = new RankingSummaryPanelView();
        // The scheduler action is wrapped in ErrorProofActionListener, while the check-ranks
        // action below calls checkRanks directly.
        panelView.getSchedulerButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::openSchedulerSettings));

        // Shares the static checkRanks helper, passing this controller as the source of the
        // project service and application controller.
        panelView.getCheckRanksHolder().addActionListener(e -> checkRanks(this));

        panelView.getCompareResultsButton().addActionListener(e -> {
            // getLocationOnScreen gives the button's top-left corner; adding the height moves the
            // point to its bottom edge, e.g. (100, 40) with height 24 becomes (100, 64), so the
            // dialog opens just below the button.
            Point bottomLeftLocation = panelView.getCompareResultsButton().getLocationOnScreen();

            Point p = new Point(bottomLeftLocation.x, bottomLeftLocation.y + panelView.getCompareResultsButton().getHeight());
            showCompareResults(p);
        });

        panelView.getExportSummaryButton().addActionListener(e -> {
            // While the task-running card is locked the click does nothing; export runs only when
            // it is unlocked.
            if (!ranksSummaryTaskIsRunningCardController.isLocked()) {
                // The cast requires the card's main controller to be a
                // RankingSummaryBrowserPanelController; any other type would throw
                // ClassCastException here.
                RankingSummaryBrowserPanelController rankingSummaryBrowserPanelController =
                        (RankingSummaryBrowserPanelController) (ranksSummaryTaskIsRunningCardController.getMainController());
                // Export is gated by the EXPORT_PDF license type and reports with the given
                // success and failure message keys.
                rankingSummaryBrowserPanelController.exportDataToPDF(AbstractLicenseType.EXPORT_PDF, new RankTrackerStringKey("dialog.exportKeywordsRanksSummary.message.generationOk"),
                        new CommonsStringKey("dialog.exportSeoFactors.message.generationFailed"));
            }
        });

        panelView.getShowCompetitors().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                CompetitorsShowingDialogController dialogController =
                        createDialog(CompetitorsShowingDialogController.class);
                dialogController.show(panelView.getShowCompetitors(), result -> {

                });
            }
        });
        return panelView;
    }

    /**
     * Open Scheduler Settings dialog
     */
    private void openSchedulerSettings() {
        // Scheduler configuration lives on ApplicationControllerImpl, so the generic application
        // controller is cast to it.
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        applicationController.configureScheduler();
    }

    /**
     * Add a rank checking task for the project keywords, or show a message if rank checking is already running
     * @param controller controller to take the project service and application controller from
     */
    static void checkRanks(Controller controller) {
        // Static so that other controllers can reuse it; the provider is looked up by raw class
        // and cast to the rank-tracker project service type.
        ProjectServiceProvider<RankTrackerProjectService> provider = (ProjectServiceProvider<RankTrackerProjectService>) controller.getNotNullProvider(ProjectServiceProvider.class);
        RankTrackerProjectService projectService = provider.getProjectService();

        List<ITrackedKeyword> keywords = projectService.getTrackedKeywordsService().getKeywords();
        // With no tracked keywords it returns at once, adding no task and showing no message.
        if (keywords.isEmpty()) {
            return;
        }

        List<SearchEngineType> useSearchEngineList = projectService.getSearchEngines();

        RankTrackerApplicationController applicationController = (RankTrackerApplicationController) controller.getApplicationController();

        // The lock is keyed by task type and project id, so a new rank check is queued only if
        // none holds the lock for this project.
        if (!applicationController.getLockerManager().haveLock(new ProjectTypedTaskLock(RankTrackerTaskType.CHECK_RANKINGS, projectService.getProjectId()))) {
            // The active presentation controllers are captured before the task is queued, so the
            // completion callback can re-activate the same view path for this project.
            List<PresentationController> path =
                    applicationController.getActivePresentationControllers(projectService.getProjectId());
            applicationController.getTaskService().addCheckRankingsTask(projectService, keywords, useSearchEngineList,
                    () -> applicationController.activateProjectControllerWithPath(projectService.getProjectId(), path));
        } else {
            // A rank check already holds the lock, so the user gets an error dialog instead of a
            // second task.
            LocalizedOptionPane.showMessageDialog(applicationController.getContainer(),
                    new RankTrackerStringKey("message.summary.rankCheckIsRunning"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Show compare results panel with specified location on screen
     *
     * @param screenLocation location of panel
     */
    private void showCompareResults(Point screenLocation) {
        CompareResultsSettingsDialogController dialog = createDialog(CompareResultsSettingsDialogController.class);
        dialog.show(screenLocation);
    }

    /**
     * Refresh initial data
     */
    @Override
    protected void refreshData() throws Exception {
        // Sync both controls from the current project state before listening for later changes.
        updateCompareAgainstButton();
        updateCompetitorsButton();
        TaskLock lock = new ProjectTypedTaskLock(RankTrackerTaskType.CHECK_RANKINGS, getProject().getProjectId());
        TaskLockManager lockerManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
        // Applies the current lock state right away; the binder below then follows lock changes
        // for the same project lock.
        panelView.getCheckRanksHolder().lock(lockerManager.haveLock(lock));
        // The binder registers itself in lockBinderHolder, so the instance does not need to be
        // stored.
        new SimpleAwtTaskLockBinder(lockBinderHolder, lockerManager,
                ((taskLock, state) -> panelView.getCheckRanksHolder().lock(state.isLock())), lock);
        // Both binder constructors register with their holders through super, so released can
        // detach them.
        new CompetitorsChangeBinder(getProject().getCompetitorsList());
        new CompareAgainstChangeBinder(getProject().getKeywords());
    }

    /**
     * Clear listeners
     */
    @Override
    protected void released() {
        // Unbinding each holder removes the listeners the binders attached to the lock manager,
        // competitors list and keywords.
        Binder.unbind(lockBinderHolder);
        Binder.unbind(competitorsBinderHolder);
        Binder.unbind(compareAgainstBinderHolder);
    }

    /**
     * Pushes the project keywords' compare-against value into the view.
     */
    private void updateCompareAgainstButton() {
        RankTrackerProject rankTrackerProject = getProject();
        Keywords keywords = rankTrackerProject.getKeywords();
        panelView.setCompareAgainst(keywords.getCompareAgainst());
    }

    private void updateCompetitorsButton() {
        RankTrackerProject rankTrackerProject = getProject();
        // The competitors toggle mirrors the visibility flag of the project's competitors list.
        panelView.getShowCompetitors().setSelected(rankTrackerProject.getCompetitorsList().isVisible());
    }

    private RankTrackerProject getProject() {
        // The project comes from the provider on each call and is cast to RankTrackerProject, so
        // every helper sees the current project.
        ProjectInfoProvider provider = getNotNullProvider(ProjectInfoProvider.class);

        return (RankTrackerProject) provider.getProject();
    }

    /**
     * Return compare against value of {@link Keywords}
     *
     * @see com.calnobex.ranktracker.data.util.CompareAgainst
     * @return compare against value
     */
    @Override
    public CompareAgainst getCompareAgainst() {
        // Reads straight from the project keywords, so callers always get the stored value.
        return getProject().getKeywords().getCompareAgainst();
    }

    /**
     * Set compare against value to {@link Keywords}
     *
     * @param compareAgainst compare against value
     */
    @Override
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        // Writes to the keywords record; the compare-against binder then reacts to the field
        // change and refreshes the button.
        getProject().getKeywords().setCompareAgainst(compareAgainst);
    }

    /**
     * Ties a competitors-table listener to competitorsBinderHolder so the listener can be removed
     * on release.
     */
    private class CompetitorsChangeBinder extends Binder {
        private final CompetitorsList competitors;
        private final TableModifiedListener listener;

        private CompetitorsChangeBinder(CompetitorsList competitors) {
            super(competitorsBinderHolder);
            this.competitors = competitors;

            // Updates run through updateLater of the invoke-later listener rather than inside the
            // table-modified callback itself.
            listener = new SimpleInvokeLaterTableModifiedListener() {
                @Override
                public void updateLater() {
                    updateCompetitorsButton();
                }
            };

            competitors.addTableModifiedListener(listener);
        }

        @Override
        protected void unbind() {
            // Removes the same listener instance that the constructor added.
            competitors.removeTableModifiedListener(listener);
        }
    }

    /**
     * Ties a keywords listener to compareAgainstBinderHolder so the listener can be removed on
     * release.
     */
    private class CompareAgainstChangeBinder extends Binder {
        private final FieldModifiedListener fieldModifiedListener;
        private final Keywords keywords;

        private CompareAgainstChangeBinder(Keywords keywords) {
            super(compareAgainstBinderHolder);
            this.keywords = keywords;
            fieldModifiedListener =
                    new FieldModifiedListener(Keywords.COMPARE_AGAINST_FIELD) {
                        @Override
                        protected void fieldModified(RecordModifiedEvent<?, ?> event) {
                            updateCompareAgainstButton();
                        }
                    };

            keywords.addRecordModifiedListener(fieldModifiedListener);
        }

        @Override
        protected void unbind() {
            // Detaches the listener added in the constructor so the released panel no longer
            // reacts to keyword changes.
            keywords.removeRecordModifiedListener(fieldModifiedListener);
        }
    }
}
