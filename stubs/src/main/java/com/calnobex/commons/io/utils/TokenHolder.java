package com.calnobex.commons.io.utils;

import java.io.IOException;

/** Stand-in for the maker's framework: holds the access token of one of the maker's data services. */
public interface TokenHolder {
	String getToken() throws IOException;
}
