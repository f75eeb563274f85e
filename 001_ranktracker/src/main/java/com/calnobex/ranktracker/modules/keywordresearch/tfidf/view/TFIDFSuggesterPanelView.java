/*
 * Builds the TF-IDF suggester panel: a white panel with the suggester container in the left column
 * and a green localized search button in the right one. The button is sized for either the preview
 * layout or the main layout.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchSuggesterPanelView;

import java.awt.Color;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

public class TFIDFSuggesterPanelView extends KeywordResearchSuggesterPanelView {

    private LocalizedButton searchButton;

    public TFIDFSuggesterPanelView(boolean isPreview) {
        // Two columns split by a 5dlu gap, and one top-aligned row; the container goes in column 1
        // and the button in column 3.
        super("f:p, 5dlu, f:p", "t:min(100dlu;d)", false);

        setBackground(Color.WHITE);

        searchButton = new LocalizedGreenButton(KeywordResearchComponentUtil.SEARCH_KEY);
        // The flag picks the preview size (128 by 40) or the main size (128 by 32), as passed to
        // ScalingUtil.
        UiUtil.setAllSizes(searchButton, isPreview ?
                KeywordResearchComponentUtil.SEARCH_BUTTON_PREVIEW_SIZE : KeywordResearchComponentUtil.SEARCH_BUTTON_MAIN_SIZE);
        add(searchButton, cc.xy(3, 1));
    }

    @Override
    public LocalizedButton getSearchButton() {
        return searchButton;
    }

    @Override
    public void addSuggesterContainerView(@NotNull Container container) {
        add(container, cc.xy(1, 1));
    }
}
