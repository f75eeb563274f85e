/*
 * Stacks a keyword entry panel over a negative keyword panel in a two-row grid, each built with a
 * null controller.
 */
package com.calnobex.ranktracker.views.suggestors;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.GridLayout;

/** Keywords to suggest from above the negative keywords. */
public class EnterSuggestAndNegativeKeywordsPanelView extends LocalizedPanel {
	private final EnterKeywordsPanelView enterKeywordsPanelView;
	private final EnterNegativeKeywordsPanelView enterNegativeKeywordsPanelView = new EnterNegativeKeywordsPanelView(null);

	public EnterSuggestAndNegativeKeywordsPanelView() {
		// The public constructor uses a plain keyword panel; subclasses pass another
		// EnterKeywordsPanelView through the protected constructor.
		this(new EnterKeywordsPanelView(null));
	}

	protected EnterSuggestAndNegativeKeywordsPanelView(EnterKeywordsPanelView enterKeywordsPanelView) {
		// Two rows, one column and a 5-pixel vertical gap, so both panels get equal height.
		super(new GridLayout(2, 1, 0, 5));
		this.enterKeywordsPanelView = enterKeywordsPanelView;
		add(enterKeywordsPanelView);
		add(enterNegativeKeywordsPanelView);
	}

	public EnterKeywordsPanelView getEnterKeywordsPanelView() {
		return enterKeywordsPanelView;
	}

	public EnterNegativeKeywordsPanelView getEnterNegativeKeywordsPanelView() {
		return enterNegativeKeywordsPanelView;
	}
}
