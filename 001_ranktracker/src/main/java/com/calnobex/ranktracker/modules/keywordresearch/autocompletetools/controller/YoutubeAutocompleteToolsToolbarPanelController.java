/*
 * Configures the autocomplete toolbar with the YouTube suggester's language IDs, using its default
 * settings' language as the initial choice.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.commons.suggesters.keyword.api.settings.YoutubeSuggesterSettings;

public class YoutubeAutocompleteToolsToolbarPanelController extends AutocompleteToolsToolbarPanelController {

    public YoutubeAutocompleteToolsToolbarPanelController() {
        super(YoutubeSuggesterSettings.LANGUAGE_IDS, YoutubeSuggesterSettings.DEFAULT.getLanguageId());
    }
}
