/*
 * Adds to the common tool bar a single localized button for checking the rankings of all projects.
 * The button is wrapped in a ButtonLockHolder set to 16x16 icons, and other code reaches the
 * button through that holder.
 */
package com.calnobex.ranktracker.modules.project.view;

import com.calnobex.commons.application.modules.blockermanager.ui.ButtonLockHolder;
import com.calnobex.commons.application.views.CommonToolBarView;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Tool bar of the main window with the button that checks the rankings of all open projects.
 */
public class RankTrackerToolBarView extends CommonToolBarView {
    private final ButtonLockHolder<LocalizedButton> checkAllProjectsButtonHolder;

    public RankTrackerToolBarView() {
        LocalizedButton button = new LocalizedButton(new RankTrackerStringKey("toolbar.checkAllProjects"), "checkAllProjectsButton");
        checkAllProjectsButtonHolder = new ButtonLockHolder<>(button, IconSize._16x16);
        add(button);
        // The button starts disabled; enabling it is left to whoever uses the holder.
        checkAllProjectsButtonHolder.setEnabled(false);
    }

    public ButtonLockHolder<LocalizedButton> getCheckAllProjectsButtonHolder() {
        return checkAllProjectsButtonHolder;
    }
}
