/*
 * Builds the rank-tracker toolbar and keeps its check-all-projects button locked while a
 * CHECK_RANKINGS lock is held. The button's listener goes through the application controller to
 * the projects tab and calls checkAllProjects there. refreshData reads the current lock state and
 * registers a binder that calls invalidateData when that lock changes. released unbinds through
 * the same holder.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.CommonToolBarController;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.TypeTaskLock;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.views.CommonToolBarView;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.modules.project.view.RankTrackerToolBarView;

import java.awt.event.ActionEvent;

public class RankTrackerToolBarController extends CommonToolBarController {

    /**
     * Shared between every binder created in refreshData and the Binder.unbind call in released.
     */
    private BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();

    @Override
    protected CommonToolBarView createApplicationToolBarView() {

        RankTrackerToolBarView toolBarView = new RankTrackerToolBarView();

        toolBarView.getCheckAllProjectsButtonHolder().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {

                ApplicationControllerImpl applicationController = (ApplicationControllerImpl)getApplicationController();
                // This assumes the application's projects tab is a
                // RankTrackerProjectsTabController; checkAllProjects is package-private, and this
                // class can call it only because both classes share a package.
                RankTrackerProjectsTabController tabController = (RankTrackerProjectsTabController) applicationController.getProjectsTab();
                tabController.checkAllProjects();

            }
        });

        return toolBarView;
    }

    @Override
    protected void refreshData() {
        super.refreshData();

        TaskLockManager lockerManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
        // The lock is matched by task type, not by a single task, so any held CHECK_RANKINGS lock
        // locks the button.
        TypeTaskLock typeTaskLock = new TypeTaskLock(RankTrackerTaskType.CHECK_RANKINGS);
        ((RankTrackerToolBarView)getToolBarView()).getCheckAllProjectsButtonHolder().lock(lockerManager.haveLock(typeTaskLock));

        // The callback ignores which lock changed and whether it is now held; it only invalidates
        // the data.
        new SimpleAwtTaskLockBinder(lockBinderHolder, lockerManager, (taskLock, isLock) -> invalidateData(), new TaskLock[]{typeTaskLock});
    }

    @Override
    protected void released() {
        super.released();

        // Unbinding after the base release stops lock changes from invalidating a toolbar that has
        // been released.
        Binder.unbind(lockBinderHolder);
    }
}
