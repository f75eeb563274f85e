/*
 * Switches between the ranking summary and a running-check notice, depending on whether a rank
 * check of the current project holds a task lock. refreshData builds the CHECK_RANKINGS lock for
 * the project's id and drops any earlier binding. It then sets the card from the lock's current
 * state and binds a listener, so later lock changes switch the card again. Releasing the
 * controller unbinds the listener.
 */
package com.calnobex.ranktracker.modules.rankingsummary.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridBagLayout;

/**
 * Shows the ranking summary, or a notice while a rank check of the project runs.
 */
public class RankingSummaryTaskIsRunningCardController extends CardController {

    /**
     * Holds the current lock binding, so each refresh and release can remove it.
     */
    private final BinderHolder lockBinderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Summary controller shown last. It is null until the unlocked card has been shown once, and
     * is not cleared while the notice is shown.
     */
    private PresentationController mainController;
    private boolean locked;

    @Override
    protected void refreshData() throws Exception {
        TaskLock lock = new ProjectTypedTaskLock(RankTrackerTaskType.CHECK_RANKINGS, getNotNullProvider(ProjectInfoProvider.class).getProject().getProjectId());
        TaskLockManager lockerManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
        // Unbinding before binding anew keeps repeated refreshes from stacking listeners on the
        // same holder.
        Binder.unbind(lockBinderHolder);
        setLocked(lockerManager.haveLock(lock));
        // Bound after the current state is applied, so the card already matches the lock before
        // any change arrives. The callback's state tells whether the lock is held.
        new SimpleAwtTaskLockBinder(lockBinderHolder, lockerManager, (taskLock, state) -> setLocked(state.isLock()), lock);
    }

    private void setLocked(boolean locked) {
        this.locked = locked;
        if (locked) {
            showCard(TaskIsRunningPanelController.class);
        } else {
            mainController = showCard(RankingSummaryBrowserPanelController.class);
        }
    }

    @Override
    protected void released() {
        Binder.unbind(lockBinderHolder);
    }

    public boolean isLocked() {
        return locked;
    }

    public PresentationController getMainController() {
        return mainController;
    }

    /** The notice shown while the rank check runs. */
    public static class TaskIsRunningPanelController extends PanelController {
        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new GridBagLayout());
            view.add(new LocalizedLabel(new RankTrackerStringKey("message.summary.rankCheckIsRunning")));
            return view;
        }

        @Override
        protected void initController() {
        }
    }
}
