/*
 * Search Console variant of the keyword-research panel view: it gives the base view a
 * SearchConsoleTable and an update-data menu item whose label comes from a Search Console metrics
 * string key.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view;

import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.modules.keywordresearch.view.AbstractKeywordResearchTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchWorkspacePanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.function.Consumer;

public class SearchConsoleWorkspacePanelView extends KeywordResearchWorkspacePanelView {

	public SearchConsoleWorkspacePanelView(Controller controller) {
		super(controller);
	}

	@Override
	protected AbstractKeywordResearchTable createTable(Controller controller, Consumer<Integer> countConsumer) {
		// The count consumer is passed to the table unchanged.
		return new SearchConsoleTable(controller, countConsumer);
	}

	@Override
	protected LocalizedMenuItem createUpdateDataMenuItem() {
		// The string key selects the localized label for the update action.
		return new LocalizedMenuItem(new RankTrackerStringKey("keywordResearch.menu.updateSearchConsoleMetrics"));
	}
}
