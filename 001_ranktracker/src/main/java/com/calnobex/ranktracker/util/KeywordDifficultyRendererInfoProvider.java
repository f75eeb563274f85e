package com.calnobex.ranktracker.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.ICompetitor;

import java.awt.Color;

/**
 * Provider of information needed for rendering keyword difficulty value.
 */
public interface KeywordDifficultyRendererInfoProvider {

    /**
     * Check is url corresponds to site url of current project.
     *
     * @param url - url to check.
     * @return true if url corresponds to site url of current project, false otherwise.
     */
    boolean isProjectUrl(UnicodeURL url);

    /**
     * Returns color of the site of current project.
     *
     * @return Color object for project site URL.
     */
    Color getProjectColor();

    /**
     * Returns true if competitors column is visible in current project. False otherwise.
     *
     * @return true if competitors column is visible in current project. False otherwise.
     */
    boolean isCompetitorsVisible();

    /**
     * Returns competitor object by competitor url.
     *
     * @param competitorUrl - competitor url to return competitor object.
     * @return competitor object for competitor url.
     */
    ICompetitor getCompetitor(UnicodeURL competitorUrl);

    /**
     * Returns true if maximum count of competitors is reached in the current project, false otherwise.
     *
     * @return true if maximum count of competitors is reached in the current project, false otherwise.
     */
    boolean isCompetitorsLimitReached();
}
