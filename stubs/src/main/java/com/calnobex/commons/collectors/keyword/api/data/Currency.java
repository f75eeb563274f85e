package com.calnobex.commons.collectors.keyword.api.data;

/** Stand-in for the maker's framework: the currency of a cost-per-click value. */
public enum Currency {
	USD("$");

	private final String symbol;

	Currency(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
