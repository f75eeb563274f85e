package com.calnobex.commons.io.pagereader.impl;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.searchengine.impl.PageIndex;

import java.io.IOException;

/**
 * Stand-in for the maker's framework (and for the web): page readers that read pages from the local page
 * index by URL; a URL not in it fails as an unreachable page does. The maker's services are never reached.
 */
public class PageReaderFactory {
	private static final PageReader READER = url -> {
		PageIndex.Page p = PageIndex.getInstance().getPage(url.toUnicodeString());
		if (p == null)
			throw new IOException("Page can't be reached: " + url);
		return new PageReaderContent("<html><head><title>" + p.title() + "</title></head><body>" + p.text() + "</body></html>");
	};
	private static final PageReader OUR_SERVICES = url -> {
		throw new IOException("The service needs a registered licence: " + url);
	};

	public static PageReaderFactory getInstance(IConnectionSettings connectionSettings) {
		return new PageReaderFactory();
	}

	public PageReader createPageReader() {
		return READER;
	}

	public PageReader createCachedPageReader() {
		return READER;
	}

	public PageReader createPageReaderForOurServices(ServerRequestInfo serverRequestInfo) {
		return OUR_SERVICES;
	}
}
