/*
 * Builds the project preferences tab for this application on top of the shared
 * CommonProjectPreferencesTabController. The constructor passes a fixed identifier string to the
 * base class. The buildProjectTabs override registers each tab as a localized string key paired
 * with a panel controller class. Calls to base-class helpers that add customer info, tags and
 * Google Analytics settings are placed between these registrations.
 */
package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.EditSearchEnginesSettingsPanelController;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.ranktracker.controllers.PreferencesRankTrackerUseSearchEnginesPanelController;
import com.calnobex.ranktracker.controllers.events.RTEventsSettingsPanelController;
import com.calnobex.ranktracker.modules.competitors.controller.CompetitorsSettingsPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class ProjectPreferencesTabController extends CommonProjectPreferencesTabController {
    public ProjectPreferencesTabController() {
        super("RTProjectPreferencesTabController");
    }

    @Override
    protected void buildProjectTabs() {
        // Pairs with PROJECT_INFO_PATH in PreferencesPaths, which ends in the same
        // EditProjectPanelController.
        addTab(new CommonsStringKey("props.projectInformation"), EditProjectPanelController.class);

        addCustomerInfoSettings();
        // Unlike the other tabs, this one takes its title from an AdvTemplateStringKey.
        addTab(new AdvTemplateStringKey("props.projectInfo"), ProjectInfoSettingsPanelController.class);

        addTab(new CommonsStringKey("props.competitors"), CompetitorsSettingsPanelController.class);
        addTagsSettings();
        addTab(new CommonsStringKey("props.events"), RTEventsSettingsPanelController.class);

        addTab(new RankTrackerStringKey("props.useSearchEngines"), PreferencesRankTrackerUseSearchEnginesPanelController.class);
        addTab(new RankTrackerStringKey("props.searchEnginesApiKeys"), EditSearchEnginesSettingsPanelController.class);
        // This is the only tab here added without the info header. SEO_PPC_DATA_PATH ends in the
        // same controller.
        addTabWithoutInfoHeader(new RankTrackerStringKey("props.seoPpcData"), SeoPpcDataSettingsTabController.class);
        // Pairs with RANK_CHECKING_PATH, which ends in RankCheckingModePanelController.
        addTab(new RankTrackerStringKey("props.rankCheckingPrecision"), RankCheckingModePanelController.class);
        addGoogleAnalyticsSettings();
        addTab(new RankTrackerStringKey("props.googleSearchConsoleSettings"), GoogleSearchConsoleSettingsPanelController.class);
    }
}
