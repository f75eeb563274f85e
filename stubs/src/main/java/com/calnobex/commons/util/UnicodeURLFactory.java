package com.calnobex.commons.util;

import java.net.MalformedURLException;

/** Stand-in for the maker's framework: makes {@link UnicodeURL}s from text. */
public final class UnicodeURLFactory {
	private static final UnicodeURLFactory INSTANCE = new UnicodeURLFactory();

	public static UnicodeURLFactory getInstance() {
		return INSTANCE;
	}

	public UnicodeURL createUnicodeURL(String url) throws MalformedURLException {
		return new UnicodeURL(url);
	}
}
