/*
 * Shared sizes and the start-button text key for keyword research components. Each button size
 * comes in a preview variant and a main variant.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Dimension;

public class KeywordResearchComponentUtil {
	/**
	 * Preview controls are 40 high and main controls 32 high, matching the heights used in the
	 * button sizes below.
	 */
	public static final int PREVIEW_HEIGHT = 40;
	public static final int MAIN_HEIGHT = 32;
	public static final Dimension SEARCH_BUTTON_PREVIEW_SIZE = ScalingUtil.dimension_SC(128, 40);
	public static final Dimension SEARCH_BUTTON_MAIN_SIZE = ScalingUtil.dimension_SC(128, 32);
	public static final Dimension SUGGESTER_BUTTON_PREVIEW_SIZE = ScalingUtil.dimension_SC(240, 40);
	public static final Dimension SUGGESTER_BUTTON_MAIN_SIZE = ScalingUtil.dimension_SC(240, 32);
	public static final Dimension CONNECT_BUTTON_MAIN_SIZE = ScalingUtil.dimension_SC(220, 32);
	public static final Dimension CONNECT_BUTTON_PREVIEW_SIZE = ScalingUtil.dimension_SC(220, 40);

	/**
	 * Text key for the search button label that TFIDFSuggesterPanelView creates.
	 */
	public static final RankTrackerStringKey SEARCH_KEY = new RankTrackerStringKey("keywordResearch.suggester.taskButton.start");
}
