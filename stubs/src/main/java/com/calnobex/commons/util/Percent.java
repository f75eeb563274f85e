package com.calnobex.commons.util;

import java.io.Serializable;

/** Stand-in for the maker's framework: a percentage value (0-100). */
public class Percent implements Comparable<Percent>, Serializable {
	private static final long serialVersionUID = 1L;
	private final double value;

	public Percent(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	@Override
	public int compareTo(Percent o) {
		return Double.compare(value, o.value);
	}

	@Override
	public String toString() {
		return value + "%";
	}
}
