/*
 * Shows the project's keyword planner language and countries, and opens the SEO/PPC data settings
 * when the user clicks a label. On refresh the controller reads the keyword collector settings
 * from the project and writes the language and countries into the view. It then creates a binder
 * that writes them again each time the settings record changes. `released` unbinds everything in
 * `binderHolder`, which removes that listener. `createView` must run before any refresh, because
 * `applySettings` writes into `view`.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.commons.gui.event.ClickListener;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.views.GoogleAdWordsKeywordPlannerSettingsReviewPanelView;

import java.awt.event.MouseEvent;

public class GoogleAdwordsKeywordPlannerSettingsReviewPanelController extends PanelController {
    /**
     * Holds the binders created on refresh; `released` passes it to `Binder.unbind`, so binders
     * registered here are released together.
     */
    private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    private GoogleAdWordsKeywordPlannerSettingsReviewPanelView view;

    /**
     * The click listener is attached once per created view; the click is forwarded to the project
     * panel controller.
     */
    protected LocalizedPanel createView() {
        view = new GoogleAdWordsKeywordPlannerSettingsReviewPanelView();
        view.getChangeSettingsClickableLabel().addClickListener(new ChangeSettingsClickListener(this));
        return view;
    }

    protected void initController() {

    }

    protected void refreshData() throws Exception {
        // The settings are looked up again on each refresh rather than cached, so a refresh after
        // the project changes shows that project's values.
        ProjectKeywordCollectorsSettings settings = ((RankTrackerProject)getProvider(ProjectInfoProvider.class).getProject()).getProjectKeywordCollectorSettings();
        applySettings(settings);
        // A null listener makes the binder build its default listener, which reapplies these
        // settings to this controller. The binder is not kept in a field; it is only reachable
        // through `binderHolder`, which its super constructor receives.
        new KeywordCollectorsSettingsBinder(this, settings, null);
    }

    /**
     * Requires `view`, so it only works after `createView` has run.
     */
    private void applySettings(ProjectKeywordCollectorsSettings settings) {
        view.setSelectedLanguage(settings.getGoogleAdwordsLanguage());
        view.setSelectedCountries(settings.getGoogleAdwordsCountries());
    }

    protected void released() {
        Binder.unbind(binderHolder);
    }

    // Accessors used by the helper classes of this package.
    static BinderHolder getBinderHolder(GoogleAdwordsKeywordPlannerSettingsReviewPanelController controller) {
        return controller.binderHolder;
    }

    static void applySettingsTo(GoogleAdwordsKeywordPlannerSettingsReviewPanelController controller,
            ProjectKeywordCollectorsSettings settings) {
        controller.applySettings(settings);
    }

    static class ChangeSettingsClickListener implements ClickListener {
        /**
         * The controller is kept so the click can reach the providers of the panel it belongs to.
         */
        private final GoogleAdwordsKeywordPlannerSettingsReviewPanelController controller;

        ChangeSettingsClickListener(GoogleAdwordsKeywordPlannerSettingsReviewPanelController controller) {
            this.controller = controller;
        }

        public void mouseClicked(MouseEvent event) {
            controller.getNotNullProvider(RankTrackerProjectPanelController.class).showSeoPpcDataSettings();
        }
    }

    /** Shows the settings again whenever they change; the listener of a given one is added instead when not null. */
    static class KeywordCollectorsSettingsBinder extends Binder {
        private final ProjectKeywordCollectorsSettings settings;
        private final RecordModifiedListener listener;

        KeywordCollectorsSettingsBinder(GoogleAdwordsKeywordPlannerSettingsReviewPanelController controller,
                ProjectKeywordCollectorsSettings settings, RecordModifiedListener listener) {
            // `binderHolder` is handed to the base `Binder`, which is how `released` can later
            // unbind this binder.
            super(getBinderHolder(controller));
            this.settings = settings;
            // The default listener captures this `settings` object, so each change reapplies it
            // without reading the project again. The listener actually added is kept in a field so
            // `unbind` removes that same instance.
            this.listener = listener != null ? listener : (RecordModifiedEvent<?, ?> event) -> applySettingsTo(controller, settings);
            settings.addRecordModifiedListener(this.listener);
        }

        protected void unbind() {
            settings.removeRecordModifiedListener(listener);
        }
    }
}
