package com.calnobex.commons.application.modules.widget.util.to;

/** Stand-in for the maker's framework: a value and its share (0-100) of a total. */
public record ValuePercent(long value, double percent) {
	public Double getPercent() {
		return percent;
	}
}
