/*
 * Pairs the keyword workspaces (left or top side) with the keyword data tabs (right or bottom
 * side) in one split pane. When the keyword selection settles, the data side is told to reload.
 * The divider position is stored per project. Each refresh restores it from the project's keyword
 * height and binds later divider moves back to that project. The same controller answers keyword,
 * record-list and SERP-analysis requests from the active keywords panel.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.contextmanager.ProjectContextManagerProvider;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.util.SplitPaneDividerLocationBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.SerpAnalysisRunner;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsWorkspacesTabController;

import java.util.Arrays;
import java.util.List;

import javax.swing.event.ListSelectionEvent;

public class RankTrackingSplitPaneController extends SplitPaneController<KeywordsWorkspacesTabController, RankTrackingDataTabController> implements KeywordInfoProvider, RecordListPanelInfoProvider, SerpAnalysisRunner {

    /**
     * Holds the current divider binder. refreshData replaces it and released clears it.
     */
    private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    public RankTrackingSplitPaneController() {
        super(0.55D, 0, KeywordsWorkspacesTabController.class, RankTrackingDataTabController.class);
    }

    /**
     * The listener skips events where getValueIsAdjusting is true, so a drag-selection fires
     * fireKeywordChanged once, when the selection settles, not on every step.
     */
    protected void initController() {
        super.initController();
        this.getLeftTopController().setKeywordSelectionListener(new ErrorProofListSelectionListener() {
            protected void valueChangedProofed(ListSelectionEvent e) {
                if(!e.getValueIsAdjusting()) {
                    RankTrackingSplitPaneController.this.getRightBottomController().fireKeywordChanged();
                }

            }
        });
    }

    protected void refreshData() {
        ProjectInfoProvider<RankTrackerProject> provider = this.getProvider(ProjectInfoProvider.class);
        final RankTrackerProject project = provider.getProject();
        // The old binding is removed before the project check. With no project open, no divider
        // binding remains and the divider position is left as it was.
        Binder.unbind(this.binderHolder);
        if(project != null) {
            this.setProportionalLocation(project.getKeywordHeight());
            this.proportionalLocation = project.getKeywordHeight();
            // Writes divider moves back to the project. Each refresh first unbinds the previous
            // binder from the holder that released() also unbinds.
            new SplitPaneDividerLocationBinder(this.binderHolder, this.getSplitPaneView()) {
                protected void storeProportional(double proportional) {
                    project.setKeywordHeight(proportional);
                }
            };
        }

    }

    /**
     * Returns the first selected keyword in the active workspace panel. It returns null when no
     * panel is active or nothing is selected.
     */
    public Keyword getKeyword() {
        KeywordsPanelController activeController = this.getLeftTopController().getActiveController();
        return activeController != null?activeController.getFirstSelectedKeyword():null;
    }

    /**
     * Always returns a one-element list. When getKeyword returns null, that element is null rather
     * than the list being empty.
     */
    public List<Keyword> getSelectedRecords() {
        return Arrays.asList(new Keyword[]{this.getKeyword()});
    }

    public List<Keyword> getAllInTable() {
        return this.getLeftTopController().getActiveController().getAllInTable();
    }

    public List<Keyword> getAllInProject() {
        return this.getLeftTopController().getActiveController().getAllInProject();
    }

    /**
     * Queues the SERP analysis of the query on the engine for the shown project.
     */
    @Override
    public void fillAndRunTask(SearchEngineType searchEngineType, String keyword) {
        RankTrackerProjectService projectService = (RankTrackerProjectService) getNotNullProvider(com.calnobex.commons.application.util.ProjectServiceProvider.class).getProjectService();
        ((RankTrackerApplicationController) getApplicationController()).getTaskService().addSerpAnalysisTask(keyword, searchEngineType, projectService,
                getNotNullProvider(ProjectContextManagerProvider.class).getProjectContextManager(), taskId -> { });
    }

    /**
     * Unbinding here stops divider moves from being written into the project once the controller
     * is released.
     */
    protected void released() {
        Binder.unbind(this.binderHolder);
    }
}
