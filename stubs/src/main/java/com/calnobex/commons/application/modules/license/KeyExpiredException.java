package com.calnobex.commons.application.modules.license;

import java.io.IOException;

/** Stand-in for the maker's framework: a data service refused the request because the key or live plan has expired. */
public class KeyExpiredException extends IOException {
	public KeyExpiredException() {
		super("The key has expired");
	}
}
