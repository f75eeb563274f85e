/*
 * Builds a one-row bar with three cells: a suggester button on the left, a middle cell that
 * addSuggesterContainerView fills later, and a green search button on the right. The preview flag
 * only chooses between the preview and main fixed sizes for the two buttons.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchSuggesterPanelView;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

public class SCGASuggesterPanelView extends KeywordResearchSuggesterPanelView {

    private LocalizedButton searchButton;
    private DialogButton suggesterButton;

    public SCGASuggesterPanelView(boolean isPreview) {
        // Five columns in one row. Components go in columns 1, 3 and 5, and columns 2 and 4 are
        // 5dlu gaps between them.
        super("f:p, 5dlu, f:p, 5dlu, f:p", "p");

        this.searchButton = new LocalizedGreenButton(KeywordResearchComponentUtil.SEARCH_KEY);
        UiUtil.setAllSizes(searchButton, isPreview ? KeywordResearchComponentUtil.SEARCH_BUTTON_PREVIEW_SIZE
                : KeywordResearchComponentUtil.SEARCH_BUTTON_MAIN_SIZE);
        this.add(this.searchButton, cc.xy(5, 1));

        this.suggesterButton = new DialogButton("f:0:g");
        UiUtil.setAllSizes(suggesterButton,
                isPreview ? KeywordResearchComponentUtil.SUGGESTER_BUTTON_PREVIEW_SIZE
                        : KeywordResearchComponentUtil.SUGGESTER_BUTTON_MAIN_SIZE);
        this.add(this.suggesterButton, cc.xy(1, 1));
    }

    @Override
    public LocalizedButton getSearchButton() {
        return searchButton;
    }

    public DialogButton getSuggesterButton() {
        return suggesterButton;
    }

    @Override
    public void addSuggesterContainerView(@NotNull Container container) {
        // Fills column 3, the only cell between the two buttons that the constructor leaves empty.
        add(container, cc.xy(3, 1));
    }
}
