package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Dimension;

/**
 * Shared text and sizes of the competitor research search bars; preview controls are 40 high, main
 * ones 32.
 */
public class CompetitorResearchViewSettings {
    public static final StringKey SEARCH_BUTTON_KEY = new RankTrackerStringKey("competitorResearch.searchButton");
    public static final Dimension SEARCH_BUTTON_PREVIEW_SIZE = ScalingUtil.dimension_SC(128, 40);
    public static final Dimension SEARCH_BUTTON_MAIN_SIZE = ScalingUtil.dimension_SC(128, 32);
}
