/*
 * Concrete suggester part controller whose only addition is supplying a ChipsMainSuggesterPartView
 * built with 550; everything else is inherited.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.ranktracker.modules.keywordresearch.view.ChipsMainSuggesterPartView;

public class CommonKeywordResearchMainSuggesterPartController extends CommonKeywordResearchSuggesterPartController<ChipsMainSuggesterPartView> {

	@Override
	protected ChipsMainSuggesterPartView createContainerView() {
		return new ChipsMainSuggesterPartView(550);
	}
}
