package com.calnobex.commons.collectors.keyword.api.data;

import java.io.Serializable;
import java.util.Objects;

/** Stand-in for the maker's framework: a keyword's monthly search volume (-1 no data, -2 not checked). */
public class SearchVolume implements Serializable, Comparable<SearchVolume> {
	private static final long serialVersionUID = 1L;
	public static final SearchVolume NO_DATA = new SearchVolume(-1);
	public static final SearchVolume NOT_CHECKED = new SearchVolume(-2);
	private final long value;

	private SearchVolume(long value) {
		this.value = value;
	}

	public static SearchVolume create(long value) {
		return value == -1 ? NO_DATA : value == -2 ? NOT_CHECKED : new SearchVolume(value);
	}

	public long getValue() {
		return value;
	}

	@Override
	public int compareTo(SearchVolume o) {
		return Long.compare(value, o.value);
	}

	public boolean hasResult() {
		return value >= 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof SearchVolume && ((SearchVolume) o).value == value;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value);
	}
}
