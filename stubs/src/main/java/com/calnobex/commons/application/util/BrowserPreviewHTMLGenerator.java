package com.calnobex.commons.application.util;

/** Stand-in for the maker's framework: writes the HTML page of a preview, shown in a browser or exported. */
public abstract class BrowserPreviewHTMLGenerator {
	public abstract String generateHTML();
}
