package com.calnobex.commons.mvc.util;

import com.calnobex.commons.application.util.ApplicationConstantsImpl;
import com.calnobex.commons.util.UnicodeURL;

import java.io.File;

/** Stand-in for the maker's framework: file helpers of the application. */
public final class ApplicationIOUtils {
	private ApplicationIOUtils() {
	}

	/** Deletes the cached files kept for a site. */
	public static void deleteCacheFolder(ApplicationConstantsImpl constants, UnicodeURL url) {
		if (url != null)
			delete(getCacheFolder(constants, url));
	}

	/** The folder of the cached files kept for a site. */
	public static File getCacheFolder(ApplicationConstantsImpl constants, UnicodeURL url) {
		return new File(constants.getCacheFolder(), String.valueOf(url).replaceAll("[^A-Za-z0-9.-]", "_"));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
