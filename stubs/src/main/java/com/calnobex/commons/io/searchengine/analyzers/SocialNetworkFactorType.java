package com.calnobex.commons.io.searchengine.analyzers;

import com.calnobex.factors.SearchEngineFactorType;

/** Stand-in for the maker's framework: a social-network signal factor (a count). */
public class SocialNetworkFactorType extends SearchEngineFactorType<Long> {
	public SocialNetworkFactorType(String type) {
		super(type, 0L);
	}
}
