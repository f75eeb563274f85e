package com.calnobex.commons.io.searchengine.keyword.collectors.data;

/** Stand-in for the maker's framework: the Wordstat operator wrapped around a keyword (none, phrase in quotes, exact form with !). */
public enum YandexSearchOperator {
	NONE, QUOTES, EXCLAMATION
}
