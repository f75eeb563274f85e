package com.calnobex.commons.application.modules.io.searchengine.util;

import java.util.Date;

/** Stand-in for the maker's framework: told when a data-service limit is reached. */
public interface LimitReachedNotifier {
	void limitReached(int limit, Date resetDate);
}
