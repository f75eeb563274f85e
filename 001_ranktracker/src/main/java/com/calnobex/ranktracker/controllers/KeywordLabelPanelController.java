/*
 * Shows the query of the keyword from the KeywordInfoProvider in one label view, which is created
 * once and reused on every refresh.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.views.KeywordLabelPanelView;

import java.awt.Container;

/**
 * The selected keyword's text beside the keyword data tabs.
 */
public class KeywordLabelPanelController extends PresentationController {
	private final KeywordLabelPanelView view = new KeywordLabelPanelView();

	@Override
	protected Container createView() {
		return view;
	}

	@Override
	protected void refreshData() {
		Keyword keyword = getProvider(KeywordInfoProvider.class).getKeyword();
		// With no keyword, null is passed, so the label does not keep the previous keyword's text.
		view.setKeyword(keyword != null ? keyword.getQuery() : null);
	}
}
