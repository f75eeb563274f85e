package com.calnobex.commons.model.googleadwords;

import java.io.Serializable;
import java.util.Objects;

/** Stand-in for the maker's framework: a Google Ads sign-in (no account can be connected here). */
public class GoogleAdsAccountSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String email;
	private final String password;

	public GoogleAdsAccountSettings(String email, String password) {
		this.email = email;
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GoogleAdsAccountSettings a && Objects.equals(email, a.email) && Objects.equals(password, a.password);
	}

	@Override
	public int hashCode() {
		return Objects.hash(email, password);
	}
}
