package com.calnobex.commons.io.searchengine.keyword.collectors;

/** Stand-in for the maker's framework: a source of keyword search volumes (see {@link KeywordCollectorList}). */
public enum KeywordCollectorType {
	NONE, OVERTURE, GOOGLE_ADWORDS_KEYWORD_TOOL, GOOGLE_ADWORDS_EXTERNAL_KEYWORD_TOOL
}
