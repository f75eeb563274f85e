package com.calnobex.commons.util;

/** Stand-in for the maker's framework: URL text helpers. */
public class StringURLUtil {
	public static String removeWWW(String url) {
		return url.regionMatches(true, 0, "www.", 0, 4) ? url.substring(4) : url;
	}

	public static String removeProtocolAndSlash(String url) {
		String s = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
		return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
	}

	public static String getDomain(UnicodeURL url) {
		return UnicodeURLUtil.getHostWithoutWWW(url);
	}

	public static String removeTrailingSlash(String url) {
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	/** The text after the host and its slash ("" for a home page). */
	public static String getPath(String url) {
		String s = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
		int slash = s.indexOf('/');
		return slash < 0 ? "" : s.substring(slash + 1);
	}

	/** Decodes the %-escapes (and '+') of the text in the charset. */
	public static String decode(String text, String charset) throws java.io.UnsupportedEncodingException {
		return java.net.URLDecoder.decode(text, charset);
	}
}
