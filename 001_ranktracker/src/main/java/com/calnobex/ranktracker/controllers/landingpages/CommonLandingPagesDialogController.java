package com.calnobex.ranktracker.controllers.landingpages;

import com.calnobex.ranktracker.data.Keyword;

import java.util.List;

/** The older landing pages dialogs: give the selected keywords a landing page. */
public abstract class CommonLandingPagesDialogController extends AssignLandingPageDialogController {
    /** A landing page given here is in use at once; there is nothing else to switch on. */
    public void setAutoEnable(boolean autoEnable) {
    }

    public void setSelectedKeywords(List<Keyword> selectedKeywords) {
        setKeywords(selectedKeywords);
    }
}
