package com.calnobex.commons.application.modules.tokenstore.tokenholder;

import com.calnobex.commons.io.utils.TokenHolder;

import java.io.IOException;

/** Stand-in for the maker's framework: lets several threads share one token holder. */
public class ThreadSafeTokenHolder implements TokenHolder {
	private final TokenHolder holder;

	public ThreadSafeTokenHolder(TokenHolder holder) {
		this.holder = holder;
	}

	public synchronized String getToken() throws IOException {
		return holder.getToken();
	}
}
