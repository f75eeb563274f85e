package com.calnobex.ranktracker.views.semanticcore;

import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.views.keyrepresentation.total.SeoTableToolbar;

import java.awt.Component;

/** The tracked keywords with their difficulty on the chosen engine, under the totals of the table. */
public class KeywordsDifficultyPanelView extends KeywordsTableAnalysisPanelView {
	private SeoTableToolbar toolbar;

	public KeywordsDifficultyPanelView(ProviderFinder providerFinder) {
		super(providerFinder);
	}

	@Override
	protected Component createCardPanel(ProviderFinder providerFinder) {
		return toolbar = new SeoTableToolbar(providerFinder);
	}

	@Override
	public TrackedKeywordsTable getTable() {
		return table;
	}

	@Override
	public void updateTotal() {
		toolbar.updateTotal(table);
	}
}
