package com.calnobex.commons.application.controllers.suggestors;

import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorStringKey;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.mvc.controllers.PanelController;

/** Stand-in for the maker's framework: the Google Ads card of the older suggestion wizard; it tells which tool the suggestions come from (the account's one needs a sign-in, which can't connect here). */
public abstract class GoogleAdWordsKeywordSuggestorPanelController extends PanelController {
	protected abstract boolean isUseExternalAdWordsSuggester(String suggestor);

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel panel = new LocalizedPanel();
		panel.add(new LocalizedLabel(new KeywordSuggestorStringKey(isUseExternalAdWordsSuggester(KeywordSuggestorList.GOOGLE_ADWORDS_SUGGESTOR_TYPE.getType())
				? "googleAdwords.externalTool" : "googleAdwords.accountTool")));
		return panel;
	}
}
