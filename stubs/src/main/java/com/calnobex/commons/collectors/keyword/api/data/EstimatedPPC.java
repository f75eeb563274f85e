package com.calnobex.commons.collectors.keyword.api.data;

import java.io.Serializable;

/** Stand-in for the maker's framework: an estimated pay-per-click cost and its currency (negative = no value). */
public class EstimatedPPC implements Serializable {
	private static final long serialVersionUID = 1L;
	private final double value;
	private final Currency currency;

	public EstimatedPPC(double value, Currency currency) {
		this.value = value;
		this.currency = currency;
	}

	public double getValue() {
		return value;
	}

	public Currency getCurrency() {
		return currency;
	}

	public boolean hasResult() {
		return value >= 0;
	}
}
