package com.calnobex.commons.io.utils;

import com.calnobex.commons.io.pagereader.api.PageReader;

/** Stand-in for the maker's framework: the HTTP client a data-service client sends its requests with. */
public class PageReaderHttpClient {
	private final PageReader pageReader;

	public PageReaderHttpClient(PageReader pageReader) {
		this.pageReader = pageReader;
	}
}
