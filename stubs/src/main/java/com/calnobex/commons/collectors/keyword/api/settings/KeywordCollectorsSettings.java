package com.calnobex.commons.collectors.keyword.api.settings;

import com.calnobex.commons.io.utils.TokenHolder;

/** Stand-in for the maker's framework: what the search volume sources are asked with. */
public interface KeywordCollectorsSettings {
	TokenHolder getSpsTokenHolder();
}
