package com.calnobex.commons.suggesters.keyword.api.settings;

/** Stand-in for the maker's framework: settings of the misspelled-words source (it takes none here). */
public class MisspelledSuggesterSettings {
}
