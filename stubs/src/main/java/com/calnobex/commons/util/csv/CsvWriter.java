package com.calnobex.commons.util.csv;

import java.io.IOException;
import java.io.Writer;

/** Stand-in for the maker's framework: writes CSV records; a value holding the delimiter, a quote or a line break is quoted. */
public class CsvWriter {
	private final Writer writer;
	private final char delimiter;
	private boolean firstInRecord = true;

	public CsvWriter(Writer writer, char delimiter) {
		this.writer = writer;
		this.delimiter = delimiter;
	}

	/** Writes one value of the current record; null is an empty value. */
	public void write(String value) throws IOException {
		if (!firstInRecord)
			writer.write(delimiter);
		firstInRecord = false;
		String s = value == null ? "" : value;
		writer.write(s.indexOf(delimiter) >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0
				? '"' + s.replace("\"", "\"\"") + '"' : s);
	}

	public void endRecord() throws IOException {
		writer.write("\r\n");
		firstInRecord = true;
	}

	public void writeRecord(String[] values) throws IOException {
		for (String value : values)
			write(value);
		endRecord();
	}

	public void close() throws IOException {
		writer.close();
	}
}
