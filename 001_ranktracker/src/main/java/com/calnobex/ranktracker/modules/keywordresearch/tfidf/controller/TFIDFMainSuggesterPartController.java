/*
 * Gives the TF-IDF main suggester part a chips container view built with the value 800. Everything
 * else comes from the common keyword research suggester part controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchMainSuggesterPartController;
import com.calnobex.ranktracker.modules.keywordresearch.view.ChipsMainSuggesterPartView;

public class TFIDFMainSuggesterPartController extends CommonKeywordResearchMainSuggesterPartController {
	@Override
	protected ChipsMainSuggesterPartView createContainerView() {
		return new ChipsMainSuggesterPartView(800);
	}
}
