package com.calnobex.ranktracker.controllers.competitors;

import com.calnobex.ranktracker.modules.competitors.controller.CompetitorsSettingsPanelController;

/** The competitors settings panel under its older name; holds the obfuscator flag the older competitor classes read. */
public class ManageCompetitorsPanelController extends CompetitorsSettingsPanelController {
    public static boolean stopEarly;
}
