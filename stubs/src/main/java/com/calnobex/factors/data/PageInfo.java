package com.calnobex.factors.data;

/** Stand-in for the maker's framework: what was read from a page. */
public record PageInfo(String title) {
	public String getTitle() {
		return title;
	}
}
