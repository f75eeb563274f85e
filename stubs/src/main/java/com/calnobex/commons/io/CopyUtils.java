package com.calnobex.commons.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the maker's framework: stream copying. */
public final class CopyUtils {
	private CopyUtils() {
	}

	/** Copies the input to the output, then closes both. */
	public static void copyAndClose(InputStream in, OutputStream out) throws IOException {
		try (in; out) {
			in.transferTo(out);
		}
	}
}
