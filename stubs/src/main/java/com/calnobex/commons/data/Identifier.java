package com.calnobex.commons.data;

/** Stand-in for the maker's framework: the identity of a stored record. */
public final class Identifier {
	private final long id;

	public Identifier(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Identifier && ((Identifier) o).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		return String.valueOf(id);
	}
}
