/*
 * Builds the Rank Tracker preferences dialog with one tab, labelled by the project preferences
 * key, whose content comes from ProjectPreferencesTabController.
 */
package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/**
 * Rank Tracker preferences: the project's settings tab (see {@link PreferencesPaths}).
 */
public class PreferencesDialogController extends CommonPreferencesDialogController {
    @Override
    protected void buildTabs(Tabs tabs) {
        tabs.addTab(new CommonsStringKey("props.projectPreferences"), ProjectPreferencesTabController.class);
    }
}
