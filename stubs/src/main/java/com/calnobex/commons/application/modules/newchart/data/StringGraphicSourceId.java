package com.calnobex.commons.application.modules.newchart.data;

import java.util.Objects;

/** Stand-in for the maker's framework: names the source (e.g. a search engine) the graphics of a chart read. */
public final class StringGraphicSourceId {
	private final String id;

	private StringGraphicSourceId(String id) {
		this.id = id;
	}

	public static StringGraphicSourceId getIdFor(String id) {
		return new StringGraphicSourceId(id);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StringGraphicSourceId && Objects.equals(id, ((StringGraphicSourceId) o).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
