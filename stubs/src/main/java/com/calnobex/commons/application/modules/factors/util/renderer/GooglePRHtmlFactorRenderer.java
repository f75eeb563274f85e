package com.calnobex.commons.application.modules.factors.util.renderer;

/** Stand-in for the maker's framework: writes a page rank factor. */
public class GooglePRHtmlFactorRenderer extends HtmlFactorRenderer {
	public GooglePRHtmlFactorRenderer(boolean domain) {
	}
}
