package com.calnobex.commons.io.pagereader.api;

/** Stand-in for the maker's framework: a page that was read. */
public class PageReaderContent {
	private final String page;

	public PageReaderContent(String page) {
		this.page = page;
	}

	/** The page's HTML. */
	public String createPage() {
		return page;
	}
}
