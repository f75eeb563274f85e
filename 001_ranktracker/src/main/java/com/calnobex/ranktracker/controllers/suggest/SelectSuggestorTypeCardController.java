/*
 * Shows the card panel for the keyword suggestor type currently held by the suggest info provider.
 * Each data refresh looks up the controller class mapped to that type and switches the card area
 * to it.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.ranktracker.data.providers.KeywordSuggestInfoProvider;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.StubPanelController;

public class SelectSuggestorTypeCardController extends CardController {
    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() {
        KeywordSuggestInfoProvider suggestInfoProvider = getProvider(KeywordSuggestInfoProvider.class);
        KeywordSuggestorType keywordSuggestorType = suggestInfoProvider.getKeywordSuggestorType();
        Class controllerClass = KeywordSuggestorControllersMap.getControllerClass(keywordSuggestorType);
        // Types with no mapped controller fall back to the stub panel, so showCard never receives
        // null and the card area still shows something.
        if (controllerClass == null) controllerClass = StubPanelController.class;
        showCard(controllerClass);
    }
}
