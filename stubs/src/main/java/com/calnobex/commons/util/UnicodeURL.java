package com.calnobex.commons.util;

import java.io.ByteArrayOutputStream;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's framework: a URL that may hold non-ASCII host and path. The host is kept in
 * Unicode and turned into punycode for the ASCII form; non-ASCII path characters are percent-encoded there.
 */
public class UnicodeURL implements Comparable<UnicodeURL>, java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private final String protocol;
	private final String host;
	private final int port;
	private final String file;

	public UnicodeURL(String spec) throws MalformedURLException {
		if (spec == null)
			throw new MalformedURLException("null");
		URL url = new URL(spec.trim());
		protocol = url.getProtocol().toLowerCase();
		try {
			host = IDN.toUnicode(url.getHost(), IDN.ALLOW_UNASSIGNED).toLowerCase();
			IDN.toASCII(host, IDN.ALLOW_UNASSIGNED);
			if (host.chars().anyMatch(Character::isWhitespace))
				throw new IllegalArgumentException(spec);
		} catch (IllegalArgumentException e) {
			throw new MalformedURLException(e.getMessage());
		}
		port = url.getPort();
		file = decode(url.getFile() + (url.getRef() != null ? "#" + url.getRef() : ""));
	}

	public String getProtocol() {
		return protocol;
	}

	/** The host in ASCII (punycode) form. */
	public String getHost() {
		return IDN.toASCII(host, IDN.ALLOW_UNASSIGNED);
	}

	public String getUnicodeHost() {
		return host;
	}

	/** Path, query and fragment, in Unicode. */
	public String getFile() {
		return file;
	}

	public String toUnicodeString() {
		return prefix(host) + file;
	}

	public String toAsciiString() {
		return prefix(getHost()) + encode(file);
	}

	/** ASCII host with the path left in Unicode. */
	public String toIDNString() {
		return prefix(getHost()) + file;
	}

	private String prefix(String h) {
		return protocol + "://" + h + (port >= 0 ? ":" + port : "");
	}

	private static String encode(String s) {
		StringBuilder b = new StringBuilder();
		for (byte c : s.getBytes(StandardCharsets.UTF_8))
			b.append(c < 0 || c == ' ' ? String.format("%%%02X", c & 0xFF) : String.valueOf((char) c));
		return b.toString();
	}

	/** Decodes %XX escapes only where they spell non-ASCII UTF-8 text. */
	private static String decode(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); ) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int j = i;
			while (j + 2 < s.length() && s.charAt(j) == '%' && isHighHex(s, j)) {
				bytes.write(Integer.parseInt(s.substring(j + 1, j + 3), 16));
				j += 3;
			}
			if (j > i) {
				String d = bytes.toString(StandardCharsets.UTF_8);
				b.append(d.indexOf('\uFFFD') < 0 ? d : s.substring(i, j));
				i = j;
			} else
				b.append(s.charAt(i++));
		}
		return b.toString();
	}

	private static boolean isHighHex(String s, int j) {
		try {
			return Integer.parseInt(s.substring(j + 1, j + 3), 16) >= 0x80;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UnicodeURL u && toUnicodeString().equals(u.toUnicodeString());
	}

	/** Equality that, when asked, ignores one trailing slash on either side. */
	public boolean equals(UnicodeURL other, boolean ignoreTrailingSlash) {
		if (!ignoreTrailingSlash || other == null)
			return equals(other);
		return strip(toUnicodeString()).equals(strip(other.toUnicodeString()));
	}

	private static String strip(String s) {
		return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
	}

	@Override
	public int hashCode() {
		return toUnicodeString().hashCode();
	}

	@Override
	public int compareTo(UnicodeURL o) {
		return toUnicodeString().compareTo(o.toUnicodeString());
	}

	@Override
	public String toString() {
		return toUnicodeString();
	}

	/** The charset the URL's escapes are in (always UTF-8 here). */
	public Charset getCharset() {
		return Charset.UTF_8;
	}

	/** Charsets of URL escapes, with their Java names. */
	public enum Charset {
		UTF_8("UTF-8");

		private final String ioCode;

		Charset(String ioCode) {
			this.ioCode = ioCode;
		}

		public String getIoCode() {
			return ioCode;
		}
	}
}
