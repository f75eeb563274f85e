/*
 * Answers, for a single suggestor name, whether the external Google AdWords tool should be used
 * for suggestions, by delegating the check to the project keyword collector settings.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.application.controllers.suggestors.GoogleAdWordsKeywordSuggestorPanelController;
import com.calnobex.commons.application.modules.io.searchengine.data.ProjectKeywordCollectorsSettings;

import java.util.ArrayList;
import java.util.List;

public class RankTrackerGoogleAdWordsSuggestorPanelController extends GoogleAdWordsKeywordSuggestorPanelController {
    @Override
    protected boolean isUseExternalAdWordsSuggester(String suggestor) {
        // The settings check takes a list of suggestor names, so the one name is wrapped in a
        // fresh single-element list before the call.
        List<String> list = new ArrayList<>();
        list.add(suggestor);
        return ProjectKeywordCollectorsSettings.isUseExternalGoogleAdWordsToolForSuggest(list);
    }
}
