/*
 * Configures the autocomplete toolbar with the Amazon suggester's supported languages, using its
 * default settings' language as the initial choice.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.commons.suggesters.keyword.api.settings.AmazonSuggesterSettings;

public class AmazonAutocompleteToolsToolbarPanelController extends AutocompleteToolsToolbarPanelController {
    public AmazonAutocompleteToolsToolbarPanelController() {
        super(AmazonSuggesterSettings.SUPPORTED_LANGUAGES, AmazonSuggesterSettings.DEFAULT.getLanguageId());
    }
}
