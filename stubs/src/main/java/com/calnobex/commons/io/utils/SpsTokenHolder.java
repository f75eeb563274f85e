package com.calnobex.commons.io.utils;

import java.io.IOException;

/** Stand-in for the maker's framework: the token holder a data-service client uses, over a shared one. */
public class SpsTokenHolder implements TokenHolder {
	private final TokenHolder holder;

	public SpsTokenHolder(TokenHolder holder) {
		this.holder = holder;
	}

	public String getToken() throws IOException {
		return holder.getToken();
	}
}
