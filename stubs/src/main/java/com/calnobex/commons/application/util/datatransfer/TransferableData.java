package com.calnobex.commons.application.util.datatransfer;

import java.awt.datatransfer.StringSelection;

/** Stand-in for the maker's framework: text put on or read from the clipboard. */
public class TransferableData extends StringSelection {
	public enum Type {
		unknown, Keyword
	}

	private final String text;

	public TransferableData(String text) {
		super(text);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** The records carried, as field maps; plain text carries none. */
	public java.util.List<java.util.HashMap<String, Object>> getList() {
		return java.util.Collections.emptyList();
	}

	/** Plain text carries no known kind of records. */
	public Type getType() {
		return Type.unknown;
	}
}
