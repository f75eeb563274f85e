package com.calnobex.commons.application.util.datatransfer;

/** Stand-in for the maker's framework: takes pasted clipboard data. */
public interface TransferableDataRecipient {
	void paste(TransferableData data);

	boolean isSupported(TransferableData data);
}
