/*
 * File filter for uncompressed projects with the ranktracker extension and a localized
 * description.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.AbstractProjectFileFilter;

/**
 * Rank Tracker project files.
 */
public class RankTrackerProjectFileFilter extends AbstractProjectFileFilter {
    @Override
    protected String getExtension() {
        return "ranktracker";
    }

    @Override
    public String getDescription() {
        // Read from the bundle on each call.
        return new RankTrackerStringKey("file.filter.project").getString();
    }
}
