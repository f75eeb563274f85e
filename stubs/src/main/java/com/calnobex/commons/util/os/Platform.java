package com.calnobex.commons.util.os;

import org.slf4j.LoggerFactory;

/** Stand-in for the maker's framework: what depends on the operating system. */
public final class Platform {
	private Platform() {
	}

	/** The value of the environment variable, or the default when it is not set. */
	public static String getEnviromentVariable(String name, String defaultValue) {
		String value = System.getenv(name);
		return value == null ? defaultValue : value;
	}

	/** Opens the address in the system's web browser: the stand-in records the call in the log and returns. */
	public static void openURL(String url) {
		LoggerFactory.getLogger(Platform.class).info("System browser: {}", url);
	}

	public static void openURL(com.calnobex.commons.util.UnicodeURL url) {
		openURL(url.toAsciiString());
	}

	/** The key stroke of the AWT description (e.g. "pressed DELETE"). */
	public static javax.swing.KeyStroke getKeyStroke(String description) {
		return javax.swing.KeyStroke.getKeyStroke(description);
	}
}
