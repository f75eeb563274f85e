package com.calnobex.commons.model.googleadwords;

import java.io.Serializable;
import java.util.Objects;

/** Stand-in for the maker's framework: a Google Ads manager (MCC) account chosen for a sign-in. */
public class GoogleAdsMccAccountSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private final long id;
	private final String name;

	public GoogleAdsMccAccountSettings(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GoogleAdsMccAccountSettings a && id == a.id && Objects.equals(name, a.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, name);
	}
}
