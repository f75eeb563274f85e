/*
 * Lays out a search-area panel in one row with five columns. The suggester button sits at column
 * 1, a subclass-supplied container at column 3 and the green search button at column 5, with 5dlu
 * gaps between them. Preview mode makes the suggester button 40 high instead of 32 and picks the
 * preview search-button size.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;

import java.awt.Color;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * common {@link KeywordResearchSuggesterPanelView} panel with search button and suggester button
 */
public class CommonKeywordResearchSuggesterPanelView extends KeywordResearchSuggesterPanelView {

    private LocalizedButton searchButton;
    private DialogButton suggesterButton;

    /**
     * Uses a suggester button width of 240 before scaling.
     */
    public CommonKeywordResearchSuggesterPanelView(boolean preview) {
        this(preview, 240);
    }

    public CommonKeywordResearchSuggesterPanelView(boolean preview, int suggesterButtonWidth) {
        super("f:p, 5dlu, f:p, 5dlu, f:p", "t:min(100dlu;d)", false);
        setBackground(Color.WHITE);

        suggesterButton = new DialogButton("f:0:g");
        // The scaled width and height are set as the button's minimum, preferred and maximum size,
        // so the layout cannot stretch it.
        UiUtil.setAllSizes(suggesterButton, preview ? ScalingUtil.dimension_SC(suggesterButtonWidth, 40) : ScalingUtil.dimension_SC(suggesterButtonWidth, 32));
        add(suggesterButton, cc.xy(1, 1));

        searchButton = new LocalizedGreenButton(KeywordResearchComponentUtil.SEARCH_KEY);
        UiUtil.setAllSizes(searchButton, preview ? KeywordResearchComponentUtil.SEARCH_BUTTON_PREVIEW_SIZE : KeywordResearchComponentUtil.SEARCH_BUTTON_MAIN_SIZE);
        add(searchButton, cc.xy(5, 1));
    }

    @Override
    public LocalizedButton getSearchButton() {
        return searchButton;
    }

    public DialogButton getSuggesterButton() {
        return suggesterButton;
    }

    @Override
    public void addSuggesterContainerView(@NotNull Container suggesterContainerView) {
        add(suggesterContainerView, cc.xy(3, 1));
    }

}
