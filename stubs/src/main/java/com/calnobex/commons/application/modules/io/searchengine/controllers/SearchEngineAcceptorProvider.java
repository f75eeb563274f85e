package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;

/** Stand-in for the maker's framework: tells which search engines may be chosen. */
public interface SearchEngineAcceptorProvider {
	SearchEngineAcceptor getSearchEngineAcceptor();
}
