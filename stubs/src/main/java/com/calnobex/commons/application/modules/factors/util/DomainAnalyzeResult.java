package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the maker's framework: the domain factor values fetched for one site, each with its check date. */
public class DomainAnalyzeResult {
	public record FactorValue(Comparable value, Date date) implements java.io.Serializable {
	}

	private final Map<SearchEngineFactorType, FactorValue> values = new LinkedHashMap<>();

	public void addFactorValue(SearchEngineFactorType factorType, Comparable value, Date date) {
		values.put(factorType, new FactorValue(value, date));
	}

	public Map<SearchEngineFactorType, FactorValue> getFactorValues() {
		return values;
	}
}
