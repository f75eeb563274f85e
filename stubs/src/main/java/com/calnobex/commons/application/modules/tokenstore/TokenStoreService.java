package com.calnobex.commons.application.modules.tokenstore;

import com.calnobex.commons.io.utils.TokenHolder;

import java.io.IOException;

/** Stand-in for the maker's framework (and its token server): a token is given only to a registered licence, so both holders refuse. */
public class TokenStoreService {
	private static final TokenHolder REFUSING = () -> {
		throw new IOException("The data service needs a registered licence.");
	};

	public TokenHolder getSpsTokenHolder() {
		return REFUSING;
	}

	public TokenHolder getBlexTokenHolder() {
		return REFUSING;
	}
}
