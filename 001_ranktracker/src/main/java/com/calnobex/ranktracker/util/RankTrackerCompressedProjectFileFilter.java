/*
 * File filter for compressed projects with the ranktracker.zip extension and a localized
 * description.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;

/**
 * Compressed Rank Tracker project files.
 */
public class RankTrackerCompressedProjectFileFilter extends CommonCompressedProjectFileFilter {
    @Override
    protected String getExtension() {
        return "ranktracker.zip";
    }

    @Override
    public String getDescription() {
        // Looked up from the bundle on every call.
        return new RankTrackerStringKey("file.filter.compressedProject").getString();
    }
}
