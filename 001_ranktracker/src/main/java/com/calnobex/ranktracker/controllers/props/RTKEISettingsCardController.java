package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorList;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;
import com.calnobex.commons.mvc.controllers.CardController;

/** Shows the settings of the chosen search volume source: the Google keyword tool ones for its two kinds. */
public class RTKEISettingsCardController extends CardController {
	public void setKeywordCollectorType(KeywordCollectorType type) {
		boolean google = type == KeywordCollectorList.GOOGLE_ADWORDS_KEYWORD_TOOL || type == KeywordCollectorList.GOOGLE_ADWORDS_EXTERNAL_KEYWORD_TOOL;
		if (google)
			showCard(GoogleKeywordToolKeywordCollectorPanelController.class);
		getView().setVisible(google);
	}
}
