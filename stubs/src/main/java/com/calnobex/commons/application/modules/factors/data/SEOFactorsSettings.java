package com.calnobex.commons.application.modules.factors.data;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework. DEFAULT_DOMAIN_FACTORS: the domain factors a new project checks (filled where the factor types are defined). */
public class SEOFactorsSettings {
	public static final List<SearchEngineFactorType<?>> DEFAULT_DOMAIN_FACTORS = new ArrayList<>();
}
