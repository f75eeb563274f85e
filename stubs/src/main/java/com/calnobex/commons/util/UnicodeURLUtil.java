package com.calnobex.commons.util;

import java.net.MalformedURLException;

/** Stand-in for the maker's framework: helpers over {@link UnicodeURL}s and URL text. */
public final class UnicodeURLUtil {
	private static final String PROTOCOL = "^[a-zA-Z][a-zA-Z0-9+.-]*://";

	private UnicodeURLUtil() {
	}

	/** Parses the text, adding "http://" when it names no protocol. */
	public static UnicodeURL getURLHttp(String text) throws MalformedURLException {
		String s = text == null ? "" : text.trim();
		return new UnicodeURL(s.matches(PROTOCOL + ".*") ? s : "http://" + s);
	}

	public static UnicodeURL getNotEmptyURLHttp(String text) throws MalformedURLException {
		UnicodeURL url = getURLHttp(text);
		if (url.getUnicodeHost().isEmpty())
			throw new MalformedURLException(text);
		return url;
	}

	public static UnicodeURL getNotEmptyURL(String text) throws MalformedURLException {
		return getNotEmptyURLHttp(text);
	}

	public static UnicodeURL getURLOrNull(String text) {
		try {
			return getNotEmptyURLHttp(text);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public static String getStringOrEmpty(UnicodeURL url) {
		return url == null ? "" : url.toUnicodeString();
	}

	public static boolean isHomePage(UnicodeURL url) {
		return url.getFile().isEmpty() || url.getFile().equals("/");
	}

	public static boolean isSecureProtocol(UnicodeURL url) {
		return "https".equals(url.getProtocol());
	}

	/** The site's home page. */
	public static UnicodeURL getHomePage(UnicodeURL url) {
		try {
			return new UnicodeURL(url.getProtocol() + "://" + url.getUnicodeHost() + "/");
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static UnicodeURL getDomain(UnicodeURL url) {
		return getHomePage(url);
	}

	public static String removeWWW(String host) {
		return host != null && host.toLowerCase().startsWith("www.") ? host.substring(4) : host;
	}

	public static String getHostWithoutWWW(UnicodeURL url) {
		return removeWWW(url.getUnicodeHost());
	}

	/** The top-level domain with its dot, e.g. ".com". */
	public static String getTld(UnicodeURL url) {
		String host = url.getUnicodeHost();
		int dot = host.lastIndexOf('.');
		return dot < 0 ? "" : host.substring(dot);
	}

	public static String getTldWithoutDot(UnicodeURL url) {
		String tld = getTld(url);
		return tld.isEmpty() ? tld : tld.substring(1);
	}

	public static String removeProtocol(UnicodeURL url) {
		return url.toUnicodeString().replaceFirst(PROTOCOL, "");
	}

	public static String removeProtocolAndSlash(String url) {
		String s = url.replaceFirst(PROTOCOL, "");
		return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
	}

	/** Equality, optionally treating "www." and bare hosts as the same. */
	public static boolean equals(UnicodeURL a, UnicodeURL b, boolean wwwSame) {
		if (a == null || b == null || !wwwSame)
			return a == null ? b == null : a.equals(b);
		return a.getProtocol().equals(b.getProtocol()) && getHostWithoutWWW(a).equals(getHostWithoutWWW(b))
				&& a.getFile().equals(b.getFile());
	}

	public static boolean isSameDomain(UnicodeURL a, UnicodeURL b) {
		return isSameDomain(a, b, true);
	}

	public static boolean isSameDomain(UnicodeURL a, UnicodeURL b, boolean ignoreWww) {
		return isSameDomain(a, b, false, ignoreWww);
	}

	/** Same host (www. aside when asked); with sub-domains, b may also lie under a's host. */
	public static boolean isSameDomain(UnicodeURL a, UnicodeURL b, boolean includeSubDomains, boolean ignoreWww) {
		if (a == null || b == null)
			return false;
		String ha = ignoreWww ? getHostWithoutWWW(a) : a.getUnicodeHost();
		String hb = ignoreWww ? getHostWithoutWWW(b) : b.getUnicodeHost();
		return ha.equals(hb) || includeSubDomains && hb.endsWith("." + ha);
	}

	public static String removeTrailingSlash(String url) {
		return StringURLUtil.removeTrailingSlash(url);
	}
}
