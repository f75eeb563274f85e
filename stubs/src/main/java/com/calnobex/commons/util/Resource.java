package com.calnobex.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for the maker's framework: a resource found on the class path. */
public class Resource {
	private final URL url;

	public Resource(URL url) {
		this.url = url;
	}

	public InputStream getInputStream() throws IOException {
		return url.openStream();
	}
}
