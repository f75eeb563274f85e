package com.calnobex.commons.io;

import java.io.File;

/** Stand-in for the maker's framework: file helpers. */
public final class IOUtils {
	private IOUtils() {
	}

	/** The text made safe as a file name. */
	public static String encode(String text) {
		return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8).replace("*", "%2A");
	}

	/** The file at the path made of the names under the folder. */
	public static File createFile(File directory, String[] names) {
		return new File(directory, String.join(File.separator, names));
	}
}
