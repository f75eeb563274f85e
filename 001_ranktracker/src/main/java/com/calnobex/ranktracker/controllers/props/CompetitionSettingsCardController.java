/*
 * For SEARCH_ENGINES, switches to the search engine competition card and shows the panel. Any
 * other type, null included, hides the panel and leaves the current card unchanged.
 */
package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.ranktracker.controllers.GettingSearchEngineCompetitionPanelController;

/** Shows the search engine competition settings when competition comes from search engines. */
public class CompetitionSettingsCardController extends CardController {
	public void setCompetitionType(CompetitionType type) {
		if (type == CompetitionType.SEARCH_ENGINES)
			showCard(GettingSearchEngineCompetitionPanelController.class);
		getView().setVisible(type == CompetitionType.SEARCH_ENGINES);
	}
}
