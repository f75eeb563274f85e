package com.calnobex.commons.io.utils;

import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: the kinds of URL a collector takes, relative to a base URL. */
public final class URLCollector {
	/** A URL in the base URL's folder or below it. */
	public static final URLType URL_TYPE_SUBFOLDER = (base, url, context) -> {
		String folder = base.getFile().replaceAll("[?#].*", "");
		return url.getFile().startsWith(folder.substring(0, folder.lastIndexOf('/') + 1));
	};

	private URLCollector() {
	}

	/** Whether a URL is of the kind, against a base URL. */
	public interface URLType {
		boolean accept(UnicodeURL base, UnicodeURL url, Object context);
	}
}
