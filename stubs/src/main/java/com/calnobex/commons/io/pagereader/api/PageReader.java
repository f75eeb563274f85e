package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** Stand-in for the maker's framework: reads web pages. */
public interface PageReader {
	PageReaderContent getContent(UnicodeURL url) throws IOException;
}
