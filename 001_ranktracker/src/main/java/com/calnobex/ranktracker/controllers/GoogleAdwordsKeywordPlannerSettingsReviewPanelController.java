package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.GoogleAdWordsKeywordPlannerSettingsReviewPanelView;

public class GoogleAdwordsKeywordPlannerSettingsReviewPanelController extends PanelController {
    private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    private GoogleAdWordsKeywordPlannerSettingsReviewPanelView view;

    protected LocalizedPanel createView() {
        view = new GoogleAdWordsKeywordPlannerSettingsReviewPanelView();
        view.getChangeSettingsClickableLabel().addClickListener(new ChangeSettingsClickListener(this));
        return view;
    }

    protected void initController() {

    }

    protected void refreshData() throws Exception {
        ProjectKeywordCollectorsSettings settings = ((RankTrackerProject)((ProjectInfoProvider)getProvider(ProjectInfoProvider.class)).getProject()).getProjectKeywordCollectorSettings();
        applySettings(settings);
        new KeywordCollectorsSettingsBinder(this, settings, null);
    }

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
}
