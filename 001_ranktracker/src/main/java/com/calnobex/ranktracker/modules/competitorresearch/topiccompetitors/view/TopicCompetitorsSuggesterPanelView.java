/*
 * Lays out the topic keywords field and the search button in one row, with a 5dlu gap between them
 * and a growing last column that keeps both on the left. The preview flag makes the controls
 * taller, 40 instead of 32 scaled pixels, and leaves the panel without the empty border the main
 * view gets. Controllers reach both controls through the getters to read the keywords and handle
 * the search.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchViewSettings;
import com.calnobex.ranktracker.modules.competitorresearch.view.CompetitorResearchSuggesterPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Search bar for the topic-competitors module: topic keywords field and search button in one row.
 */
public class TopicCompetitorsSuggesterPanelView extends CompetitorResearchSuggesterPanelView {
    private final LocalizedButton searchButton;
    private final CloseButtonTextField keywordsTextField;

    public TopicCompetitorsSuggesterPanelView(boolean isPreview) {
        // Columns are field, gap, button and a filler that takes any spare width; there is a
        // single preferred-height row.
        super("f:p, 5dlu, f:p, 0:g", "f:p");
        if (!isPreview) {
            setBorder(BorderFactory_SC.emptyBorder_SC(0, 15, 15, 15));
        }
        // The placeholder key gives the field's hint text; the second key is the null string key.
        keywordsTextField = new CloseButtonTextField(new RankTrackerStringKey("competitorResearch.topicCompetitors.keywords.textField.placeholder"), StringKey.NULL_STRING_KEY).setRightPainted(false);
        // Width is 580 scaled pixels; the height matches the search button heights in
        // CompetitorResearchViewSettings, 40 for preview and 32 for the main view.
        UiUtil.setAllSizes(keywordsTextField, ScalingUtil.dimension_SC(580, isPreview ? 40 : 32));
        add(keywordsTextField, cc.xy(1, 1));

        searchButton = new LocalizedGreenButton(CompetitorResearchViewSettings.SEARCH_BUTTON_KEY);
        // The button size is picked by the same flag as the field height, so both controls in the
        // row stay the same height.
        UiUtil.setAllSizes(searchButton, isPreview ? CompetitorResearchViewSettings.SEARCH_BUTTON_PREVIEW_SIZE : CompetitorResearchViewSettings.SEARCH_BUTTON_MAIN_SIZE);
        add(searchButton, cc.xy(3, 1));
    }

    @Override
    public LocalizedButton getSearchButton() {
        return searchButton;
    }

    public CloseButtonTextField getKeywordsTextField() {
        return keywordsTextField;
    }
}
