package com.calnobex.commons.io.searchengine.keyword.suggestors;

/** Stand-in for the maker's framework: settings of a keyword suggestion source (older API). */
public class KeywordSuggestorSettings {
}
