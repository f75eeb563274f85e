package com.calnobex.commons.util;

import com.google.common.collect.Ordering;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Stand-in for the maker's framework: string helpers and number formats. */
public final class StringUtil {
	public static final DecimalFormat NUMBER_0_00_FORMAT = new DecimalFormat("0.00");
	public static final DecimalFormat NUMBER_0_0_FORMAT_US = us("0.0");
	public static final DecimalFormat NUMBER_0_00_FORMAT_US = us("0.00");
	public static final DecimalFormat NUMBER_0_000_FORMAT_US = us("0.000");
	private static final Pattern SPACES = Pattern.compile("[\\s\\u00A0]+");

	private StringUtil() {
	}

	private static DecimalFormat us(String pattern) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isEmpty(Object o) {
		return o == null || isEmpty(o.toString());
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static String getStringOrEmpty(String s) {
		return s == null ? "" : s;
	}

	public static String toString(Object o) {
		return o == null ? "" : o.toString();
	}

	/** Trims white space, no-break spaces included. */
	public static String trimExt(String s) {
		return s == null ? null : s.replaceAll("^[\\s\\u00A0]+|[\\s\\u00A0]+$", "");
	}

	/** Turns every run of white space into one space. */
	public static String replaceWhitespaces(String s) {
		return s == null ? null : SPACES.matcher(s).replaceAll(" ");
	}

	public static String removeStartBom(String s) {
		return s != null && s.startsWith("\uFEFF") ? s.substring(1) : s;
	}

	/** Removes line breaks. */
	public static String removeBrakes(String s) {
		return s == null ? null : s.replaceAll("[\\r\\n]+", " ");
	}

	public static String wrapSingleQuotes(String s) {
		return "'" + s + "'";
	}

	public static boolean containsIgnoreCase(String s, String part) {
		return s != null && part != null && s.toLowerCase().contains(part.toLowerCase());
	}

	public static boolean anyEqualsIgnoreCases(Collection<String> strings, String s) {
		return strings.stream().anyMatch(x -> x != null && x.equalsIgnoreCase(s));
	}

	public static String merge(Collection<String> parts, char separator) {
		return parts == null ? "" : String.join(String.valueOf(separator), parts);
	}

	public static String mergeLines(Collection<String> lines) {
		return String.join("\n", lines);
	}

	public static List<String> splitNotEmptyLines(String text) {
		return split(text, Pattern.compile("\\r?\\n|\\r"), false);
	}

	public static String mergeTagsLine(Collection<String> tags) {
		return tags == null ? "" : String.join(", ", tags);
	}

	public static List<String> splitTagsLine(String line) {
		return split(line, ',', false);
	}

	public static List<String> split(String s, char separator, boolean keepEmpty) {
		return split(s, Pattern.compile(Pattern.quote(String.valueOf(separator))), keepEmpty);
	}

	/** Parts of the text between separators, trimmed; empty parts only when asked. */
	public static List<String> split(String s, Pattern separator, boolean keepEmpty) {
		List<String> parts = new ArrayList<>();
		if (s != null)
			for (String part : separator.split(s, -1))
				if (keepEmpty || !isEmpty(part))
					parts.add(trimExt(part));
		return parts;
	}

	/** Decodes HTML character references. */
	public static String decode(String s) {
		if (s == null)
			return null;
		return Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|amp|lt|gt|quot|apos|nbsp);").matcher(s).replaceAll(m -> {
			String e = m.group(1);
			String c = switch (e) {
				case "amp" -> "&";
				case "lt" -> "<";
				case "gt" -> ">";
				case "quot" -> "\"";
				case "apos" -> "'";
				case "nbsp" -> "\u00A0";
				default -> Character.toString(e.charAt(1) == 'x'
						? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1)));
			};
			return java.util.regex.Matcher.quoteReplacement(c);
		});
	}

	/** A short name for a site: its host without "www.". */
	public static String getShortName(String url) {
		String s = trimExt(url).replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
		s = s.replaceFirst("[/?#:].*$", "");
		return s.toLowerCase().startsWith("www.") ? s.substring(4) : s;
	}

	public static Ordering<String> orderingNullsLast() {
		return Ordering.<String>natural().nullsLast();
	}
}
