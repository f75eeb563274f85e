/*
 * Constant navigation paths into the project preferences UI, stored as lists of controller
 * classes. Every path here has two steps: first the shared project preferences tab controller,
 * then the panel controller inside it. Each panel named in these paths is also registered as a tab
 * by ProjectPreferencesTabController. Extending AppPreferencesPaths lets callers read inherited
 * paths through this one type.
 */
package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.props.AppPreferencesPaths;
import com.calnobex.commons.application.controllers.props.CommonProjectPreferencesTabController;
import com.calnobex.commons.application.modules.googlesearchconsole.controllers.GoogleSearchConsoleApiPropsPanelController;
import com.calnobex.ranktracker.controllers.events.RTEventsSettingsPanelController;
import com.calnobex.ranktracker.modules.competitors.controller.CompetitorsSettingsPanelController;

import java.util.Arrays;
import java.util.List;

public interface PreferencesPaths extends AppPreferencesPaths {
    /**
     * Arrays.asList makes these lists fixed-size, so adding or removing elements throws
     * UnsupportedOperationException. Raw Class elements skip generic checks on what is stored.
     */
    List<Class> PROJECT_INFO_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, EditProjectPanelController.class);
    
    /**
     * This path targets ProjectInfoSettingsPanelController, while PROJECT_INFO_PATH targets
     * EditProjectPanelController.
     */
    List<Class> ALTERNATIVE_URLS_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, ProjectInfoSettingsPanelController.class);

    List<Class> MANAGE_COMPETITORS_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, CompetitorsSettingsPanelController.class);
    
    List<Class> MANAGE_EVENTS_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, RTEventsSettingsPanelController.class);

    List<Class> RANK_CHECKING_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, RankCheckingModePanelController.class);

    List<Class> GOOGLE_SEARCH_CONSOLE_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, GoogleSearchConsoleApiPropsPanelController.class);

    List<Class> SEO_PPC_DATA_PATH = Arrays.asList(CommonProjectPreferencesTabController.class, SeoPpcDataSettingsTabController.class);
}
