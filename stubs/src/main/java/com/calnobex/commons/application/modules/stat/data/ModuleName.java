package com.calnobex.commons.application.modules.stat.data;

/** Stand-in for the maker's framework: modules named in usage events. */
public enum ModuleName {
	KEYWORD_MAP, RANK_TRACKING
}
