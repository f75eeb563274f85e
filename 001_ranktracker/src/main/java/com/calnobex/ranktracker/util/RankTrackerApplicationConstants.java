package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.ApplicationConstantsImpl;

/**
 * Fixed settings of Rank Tracker, such as the name of its folders.
 */
public class RankTrackerApplicationConstants extends ApplicationConstantsImpl {
    private static final RankTrackerApplicationConstants INSTANCE = new RankTrackerApplicationConstants();

    private RankTrackerApplicationConstants() {
        super("ranktracker");
    }

    public static RankTrackerApplicationConstants getInstance() {
        return INSTANCE;
    }
}
