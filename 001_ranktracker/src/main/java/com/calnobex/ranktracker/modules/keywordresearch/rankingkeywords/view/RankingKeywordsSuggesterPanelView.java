/*
 * Lays out a single row: the suggester container, a 5dlu gap, the green search button, a
 * competitor control, and a growing zero-width filler that takes the leftover width. The search
 * button's size depends on whether the panel is a preview.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchSuggesterPanelView;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

public class RankingKeywordsSuggesterPanelView extends KeywordResearchSuggesterPanelView {

	private LocalizedButton searchButton;

	public RankingKeywordsSuggesterPanelView(boolean isPreview) {
		super("f:p, 5dlu, f:p, f:p, 0:g", "p");
		this.searchButton = new LocalizedGreenButton(KeywordResearchComponentUtil.SEARCH_KEY);
		UiUtil.setAllSizes(searchButton,
				isPreview ? KeywordResearchComponentUtil.SEARCH_BUTTON_PREVIEW_SIZE : KeywordResearchComponentUtil.SEARCH_BUTTON_MAIN_SIZE);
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

	/**
	 * Fills layout column 4, directly after the search button, because the filler column takes the
	 * remaining space.
	 */
	public void addCompetitorButtonView(@NotNull Container container) {
		add(container, cc.xy(4, 1));
	}
}
