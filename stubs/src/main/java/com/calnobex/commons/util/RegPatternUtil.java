package com.calnobex.commons.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the maker's framework: regular expressions for user input. */
public class RegPatternUtil {
	public static final String URL_REGEX_OPTIONAL_PROTOCOL = "^((https?|ftp)://)?([\\p{L}\\p{N}-]+\\.)+[\\p{L}\\p{N}-]{2,}(:\\d+)?([/?#]\\S*)?$";

	public static final String WORD_DELIMITERS = "(^|$|[\\s\\p{Punct}]+)";
	public static final Pattern WORD_DELIMITERS_PATTERN = Pattern.compile("[\\s\\p{Punct}]+");
	public static final Pattern DOMAIN_REGEX = Pattern.compile("^[^/?#:]+");

	/** The first part of the text the pattern finds, or null. */
	public static String getMatch(String text, Pattern pattern) {
		Matcher matcher = pattern.matcher(text);
		return matcher.find() ? matcher.group() : null;
	}

	public static boolean isValidRegEx(String regex, String text) {
		return text != null && Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text).matches();
	}
}
