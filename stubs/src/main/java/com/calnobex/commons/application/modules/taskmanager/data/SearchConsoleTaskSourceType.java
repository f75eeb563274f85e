package com.calnobex.commons.application.modules.taskmanager.data;

/** Stand-in for the maker's framework: the module a search-console task was started from. */
public enum SearchConsoleTaskSourceType {
	TARGET_KEYWORDS, KEYWORD_SANDBOX, SEARCH_CONSOLE
}
