package com.calnobex.commons.util;

/** Stand-in for the maker's framework: a text buffer whose new lines start at the current tab depth. */
public class TabbedStringBuffer {
	private final StringBuilder text = new StringBuilder();
	private int depth;

	public void indent() {
		if (text.length() > 0) {
			text.append('\n');
		}
		text.append("\t".repeat(Math.max(depth, 0)));
	}

	public void indent(String line) {
		indent();
		text.append(line);
	}

	public void append(String s) {
		text.append(s);
	}

	public void append(char c) {
		text.append(c);
	}

	public void increaseIndent() {
		depth++;
	}

	public void decreaseIndent() {
		depth--;
	}

	public void nextLine() {
		text.append('\n');
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
